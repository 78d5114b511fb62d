/*
 * Shows each available keyboard theme as a ThemePreference and changes the current theme when one
 * is selected. onStart rebuilds the list and checks the entry for the current theme. selectTheme
 * applies a free theme, or any theme for a premium user, at once. For any other theme it opens
 * ThemeStoreActivity with request code 1 and keeps the choice in pendingThemeId and
 * pendingThemePreference. onActivityResult then applies the theme, shows or loads the activity's
 * interstitial, and clears the pending state.
 */
package com.velnenor.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.support.v4.preference.PreferenceFragment;

import com.velnenor.VelneNor;
import com.velnenor.addons.AddOn;
import com.velnenor.keyboards.store.ThemeStoreActivity;
import com.velnenor.theme.KeyboardTheme;
import com.velnenor.theme.KeyboardThemeFactory;
import com.velnenor.ui.settings.widget.ThemePreference;
import com.appstech.barcelona.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;
import java.util.List;

public final class KeyboardThemeSelectorFragment extends PreferenceFragment {
    /**
     * Static flag read by onActivityResult: a pending theme is applied only while it is true, and
     * it is reset to false after that.
     */
    public static boolean awaitingThemeResult = false;
    /**
     * These two fields are set together in selectTheme, and both are null when no store visit is
     * pending.
     */
    String pendingThemeId = null;
    ThemePreference pendingThemePreference = null;

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        VelneNor.initialize(this.getContext());
        this.addPreferencesFromResource(R.xml.prefs_addon_keyboard_theme_selector);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Activity activityToUseAsContext = this.getActivity();
        activityToUseAsContext.setTitle(this.getString(R.string.keyboard_theme_group));
        List<KeyboardTheme> themes = KeyboardThemeFactory.getAllAvailableThemes(this.getActivity().getApplicationContext());
        PreferenceCategory category = (PreferenceCategory)this.findPreference("category_addons_group");
        // The category is emptied first so that repeated onStart calls do not add duplicate
        // entries.
        category.removeAll();
        
        try {
        	// Any failure while clearing the image loader's memory and disk caches is ignored.
        	ImageLoader.getInstance().clearMemoryCache();
        	ImageLoader.getInstance().clearDiskCache();
        } catch (Exception e) {}
        
        AddOn currentTheme = KeyboardThemeFactory.getCurrentKeyboardTheme(this.getActivity().getApplicationContext());
        
        Iterator<KeyboardTheme> themeIterator = themes.iterator();

        while(themeIterator.hasNext()) {
            KeyboardTheme theme = themeIterator.next();
            
            boolean isFree = theme.IsFree();
        	ThemePreference pref = new ThemePreference(activityToUseAsContext, isFree);
            
            pref.owner = this;
            pref.setPersistent(false);
            pref.theme = theme;
            // currentTheme may be null, in which case no entry starts checked.
            if (currentTheme != null && theme.getId() == currentTheme.getId()) {
                pref.checked = true;
                pref.onCheckedChanged(null, true);
            }

            category.addPreference(pref);
        }

        // On the first start where VelneNor.themeDefaultsSaved is false, sets it and stores true
        // under themeDefaultsSavedKey in the default SharedPreferences. commit writes
        // synchronously.
        if(!VelneNor.themeDefaultsSaved) {
            VelneNor.themeDefaultsSaved = true;
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).edit();
            edit.putBoolean(VelneNor.themeDefaultsSavedKey, true);
            edit.commit();
        }

    }

    /**
     * Clears the check mark on every entry in the category. The cast relies on every entry being a
     * ThemePreference, as onStart adds them.
     */
    private void uncheckAllThemes() {
        PreferenceCategory category = (PreferenceCategory)this.findPreference("category_addons_group");
        int prefCount = category.getPreferenceCount();

        for(int i = 0; i < prefCount; ++i) {
            ThemePreference pref = (ThemePreference)category.getPreference(i);
            pref.onCheckedChanged(null, false);
        }

    }

    /**
     * If sender is not free and the user lacks premium, opens the store, remembers the choice for
     * onActivityResult and unchecks the sender. Otherwise it saves the theme ID, unchecks every
     * entry and checks only the sender.
     */
    public final void selectTheme(String theme, ThemePreference sender) {
        if(!sender.free && !VelneNor.hasPremium(this.getActivity())) {
            Intent i = new Intent(this.getActivity(), ThemeStoreActivity.class);
            this.pendingThemeId = theme;
            this.pendingThemePreference = sender;
            this.startActivityForResult(i, 1);
            sender.onCheckedChanged(null, false);
        } else {
            KeyboardThemeFactory.setCurrentKeyboardTheme(this.getActivity().getApplicationContext(), theme);
            this.uncheckAllThemes();
            sender.onCheckedChanged(null, true);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not read: the pending theme is applied whenever request 1
        // returns while awaitingThemeResult is true and a choice is pending.
        if(requestCode == 1 && awaitingThemeResult && this.pendingThemeId != null && this.pendingThemePreference != null) {
            MainSettingsActivity activity = (MainSettingsActivity)this.getActivity();
            if(activity.interstitialAd != null && activity.interstitialAdLoaded) {
                activity.interstitialAd.show();
            } else if(activity.interstitialAd != null) {
                activity.interstitialAd.loadAd();
            }

            KeyboardThemeFactory.setCurrentKeyboardTheme(this.getActivity().getApplicationContext(), this.pendingThemeId);
            this.uncheckAllThemes();
            this.pendingThemePreference.onCheckedChanged(null, true);
            // Clearing the pending state stops a later result from applying this theme again.
            this.pendingThemeId = null;
            this.pendingThemePreference = null;
            awaitingThemeResult = false;
        }
    }
}
