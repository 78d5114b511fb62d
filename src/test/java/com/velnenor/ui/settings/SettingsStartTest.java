/*
 * Launches the settings activity the way a user would, and checks that the content area holds the
 * main settings fragment at its root, that the panel-row setting is present, and that the action
 * bar shows the settings title.
 */
package com.velnenor.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appstech.barcelona.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsStartTest {
    static MainSettingsActivity launch() {
        MainSettingsActivity activity = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        // Runs the fragment work the activity posted during setup, so the content fragment exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensOnMainSettings() {
        MainSettingsActivity activity = launch();
        MainSettingsFragment root = (MainSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_content);
        assertTrue(root.atRoot);
        assertNotNull(root.findPreference(activity.getString(R.string.settings_key_ext_kbd_topper_row_key_enabled)));
        assertEquals(activity.getString(R.string.ime_settings), activity.getActionBar().getTitle());
    }
}
