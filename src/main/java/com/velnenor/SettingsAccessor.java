/*
 * Getters for keyboard preferences, plus registration of shared-preference change listeners so
 * callers can react when a value changes. Sizes depend on orientation, and some also depend on
 * fullscreen state.
 */
package com.velnenor;

import android.content.SharedPreferences;

public interface SettingsAccessor {
    boolean isKeySoundEnabled();

    boolean isVibrationEnabled();

    int getVibrationDuration();

    boolean isAutoCapitalizationEnabled();

    int getLongPressTimeout();

    int getMultiTapTimeout();

    int getSwipeDistanceThreshold();

    int getSwipeVelocityThreshold();

    boolean isDoubleSpacePeriodEnabled();

    String getDefaultDomainText();

    boolean isUserDictionaryEnabled();

    boolean isContactsDictionaryEnabled();

    int getMinimumWordLength();

    long getFirstInstallTime();

    /**
     * The key height depends only on orientation, while the keyboard height and width also depend
     * on the fullscreen flag.
     */
    int getKeyHeight(boolean landscape);

    int getKeyboardHeight(boolean landscape, boolean fullscreen);

    /**
     * Listeners use the shared-preferences callback type, so each callback receives the
     * preferences and the changed key.
     */
    void addChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    boolean isQuickFixesEnabled();

    int getKeyboardWidth(boolean landscape, boolean fullscreen);

    String getKeyboardThemeId();

    /**
     * Counterpart of addChangedListener for a listener that should stop receiving changes.
     */
    void removeChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    boolean isKeyPreviewEnabled();

    boolean isSwipeEnabled();

    boolean isShowKeyboardNameEnabled();

    boolean isShowHintTextEnabled();

    int getHintTextSize();

    int getKeyPreviewPosition();

    /**
     * This is the only getter that returns a SuggestionLevel value instead of a primitive or
     * String.
     */
    SuggestionLevel getSuggestionLevel();

    boolean isFullscreenInLandscape();

    boolean isFullscreenInPortrait();

    boolean isSwitchKeyboardOnSpace();

    boolean isAutoSpaceEnabled();

    /**
     * These height factors are floats with one per orientation, separate from the int heights
     * returned by getKeyHeight.
     */
    float getKeysHeightFactorPortrait();

    float getKeysHeightFactorLandscape();

    boolean isInsertSpaceAfterSuggestion();

    /**
     * Swipe actions are returned as int codes.
     */
    int getSwipeUpAction();

    int getSwipeDownAction();

    int getSwipeLeftAction();

    boolean isAlternativeLayoutEnabled();

    boolean isPopupPreviewEnabled();

    boolean isBackwordEnabled();

    boolean isCorrectionEnabled();

    boolean isLearnWordsEnabled();

    boolean isGestureTypingEnabled();

    boolean isHideOnPhysicalKeyboardEnabled();
}
