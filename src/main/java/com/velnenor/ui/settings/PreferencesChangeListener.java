/*
 * Forwards every shared-preference change, whatever its key, to
 * MainSettingsActivity.refreshPreferences.
 */
package com.velnenor.ui.settings;

import android.content.SharedPreferences;

final class PreferencesChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final MainSettingsActivity activity;

    PreferencesChangeListener(MainSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        activity.refreshPreferences();
    }
}
