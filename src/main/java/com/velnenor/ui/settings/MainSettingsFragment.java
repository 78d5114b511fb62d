/*
 * Builds the root settings screen from R.xml.prefs_main, and opens the theme and key size screens
 * when their rows are tapped. It registers itself with MainSettingsActivity as rootFragment so the
 * activity can refresh its theme summary. On each start it sets the title, refreshes the summary
 * and takes over the navigation button. atRoot follows onStart and onStop.
 */
package com.velnenor.ui.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.preference.PreferenceFragment;

import com.appstech.barcelona.R;

import net.evendanan.chauffeur.lib.experiences.TransitionExperiences;

/**
 * The root settings screen: the theme and key size screens, the panel row switch and the
 * suggestion level.
 */
public final class MainSettingsFragment extends PreferenceFragment {
    /** True while this screen is shown (between onStart and onStop). */
    boolean atRoot;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        addPreferencesFromResource(R.xml.prefs_main);
        findPreference(getString(R.string.settings_key_theme_screen))
                .setOnPreferenceClickListener(p -> open(new KeyboardThemeSelectorFragment()));
        findPreference(getString(R.string.settings_key_keys_size_screen))
                .setOnPreferenceClickListener(p -> open(new KeysSizeFragment()));
        ((MainSettingsActivity) getActivity()).rootFragment = this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before the refresh and the listener swap below.
        atRoot = true;
        ((MainSettingsActivity) getActivity()).refreshPreferences();
        getActivity().setTitle(getString(R.string.ime_settings));
        // Replaces the plain Back listener that the activity installed in onCreate.
        getActivity().findViewById(R.id.navigation_button).setOnClickListener(new NavigationClickListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        atRoot = false;
    }

    private boolean open(Fragment screen) {
        ((MainSettingsActivity) getActivity()).addFragmentToUi(screen, TransitionExperiences.DEEPER_EXPERIENCE_TRANSITION);
        return true;
    }
}
