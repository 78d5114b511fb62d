/*
 * Sets up, when the process starts, the one settings object that the rest of the keyboard reaches
 * through the static getConfig, and readies the shared image loader before any view asks it for
 * pictures. onCreate must run before getConfig is used, because the field stays null until then.
 * The nested Config turns preference strings, stored under keys named by string resources, into
 * typed values. It hands change listeners straight to the same preferences store, so a registered
 * listener hears every later write.
 */
package com.menny.android.iconmekeyboard;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appstech.barcelona.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velnenor.SettingsAccessor;
import com.velnenor.SuggestionLevel;

/**
 * The application: sets up the image loader and the settings the keyboard reads.
 */
public final class AnyApplication extends Application {
    /**
     * Set once per process in onCreate and returned as is by getConfig; it is null before that.
     */
    private static SettingsAccessor config;

    @Override
    public void onCreate() {
        super.onCreate();
        // The loader gets its default configuration here, before the gallery grid calls
        // displayImage on it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        config = new Config(this);
    }

    /**
     * The service's onCreate and onDestroy call this directly, so they rely on the application
     * having been created first.
     */
    public static SettingsAccessor getConfig() {
        return config;
    }

    /**
     * Reads the default shared preferences. Settings no screen offers answer plain defaults.
     */
    static final class Config implements SettingsAccessor {
        private final Context context;
        private final SharedPreferences prefs;

        Config(Context context) {
            this.context = context;
            // This is the default preferences file; VelneNor's updatePanelRow reads the same file
            // directly, so both see the same values.
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        /**
         * The key is resolved from its string resource on each call. A missing key gives
         * defaultValue, and a value stored under that key as another type makes getString throw.
         */
        private String get(int keyResId, String defaultValue) {
            return prefs.getString(context.getString(keyResId), defaultValue);
        }

        /**
         * Listeners are registered on the preferences object itself, so removing one needs the
         * same instance that was added.
         */
        @Override public void addChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) { prefs.registerOnSharedPreferenceChangeListener(listener); }
        @Override public void removeChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) { prefs.unregisterOnSharedPreferenceChangeListener(listener); }
        /**
         * valueOf needs the stored text to match a constant name exactly, such as "Full"; any
         * other text throws IllegalArgumentException instead of falling back.
         */
        @Override public SuggestionLevel getSuggestionLevel() { return SuggestionLevel.valueOf(get(R.string.settings_key_suggestion_level, "Full")); }
        /**
         * The factor is stored as text and is "1.0" when unset; text that is not a number throws
         * NumberFormatException. The landscape factor below works the same way.
         */
        @Override public float getKeysHeightFactorPortrait() { return Float.parseFloat(get(R.string.settings_key_portrait_keyboard_height_factor, "1.0")); }
        @Override public float getKeysHeightFactorLandscape() { return Float.parseFloat(get(R.string.settings_key_landscape_keyboard_height_factor, "1.0")); }
        /**
         * There is no default here, so null means no theme was chosen.
         */
        @Override public String getKeyboardThemeId() { return get(R.string.settings_key_keyboard_theme_key, null); }

        /**
         * From here on, each setting returns a fixed zero, false or empty value and reads nothing
         * from the preferences, so changing those preferences has no effect through this object.
         */
        @Override public boolean isKeySoundEnabled() { return false; }
        @Override public boolean isVibrationEnabled() { return false; }
        @Override public int getVibrationDuration() { return 0; }
        @Override public boolean isAutoCapitalizationEnabled() { return false; }
        @Override public int getLongPressTimeout() { return 0; }
        @Override public int getMultiTapTimeout() { return 0; }
        @Override public int getSwipeDistanceThreshold() { return 0; }
        @Override public int getSwipeVelocityThreshold() { return 0; }
        @Override public boolean isDoubleSpacePeriodEnabled() { return false; }
        @Override public String getDefaultDomainText() { return ""; }
        @Override public boolean isUserDictionaryEnabled() { return false; }
        @Override public boolean isContactsDictionaryEnabled() { return false; }
        @Override public int getMinimumWordLength() { return 0; }
        @Override public long getFirstInstallTime() { return 0; }
        @Override public int getKeyHeight(boolean landscape) { return 0; }
        @Override public int getKeyboardHeight(boolean landscape, boolean fullscreen) { return 0; }
        @Override public boolean isQuickFixesEnabled() { return false; }
        @Override public int getKeyboardWidth(boolean landscape, boolean fullscreen) { return 0; }
        @Override public boolean isKeyPreviewEnabled() { return false; }
        @Override public boolean isSwipeEnabled() { return false; }
        @Override public boolean isShowKeyboardNameEnabled() { return false; }
        @Override public boolean isShowHintTextEnabled() { return false; }
        @Override public int getHintTextSize() { return 0; }
        @Override public int getKeyPreviewPosition() { return 0; }
        @Override public boolean isFullscreenInLandscape() { return false; }
        @Override public boolean isFullscreenInPortrait() { return false; }
        @Override public boolean isSwitchKeyboardOnSpace() { return false; }
        @Override public boolean isAutoSpaceEnabled() { return false; }
        @Override public boolean isInsertSpaceAfterSuggestion() { return false; }
        @Override public int getSwipeUpAction() { return 0; }
        @Override public int getSwipeDownAction() { return 0; }
        @Override public int getSwipeLeftAction() { return 0; }
        @Override public boolean isAlternativeLayoutEnabled() { return false; }
        @Override public boolean isPopupPreviewEnabled() { return false; }
        @Override public boolean isBackwordEnabled() { return false; }
        @Override public boolean isCorrectionEnabled() { return false; }
        @Override public boolean isLearnWordsEnabled() { return false; }
        @Override public boolean isGestureTypingEnabled() { return false; }
        @Override public boolean isHideOnPhysicalKeyboardEnabled() { return false; }
    }
}
