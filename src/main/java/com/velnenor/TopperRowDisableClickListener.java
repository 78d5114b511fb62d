/*
 * Dialog click handler that turns off the topper row preference, tells the service about the
 * change, and sends an analytics event for closing the panel.
 */
package com.velnenor;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appstech.barcelona.R;
import com.google.android.gms.analytics.HitBuilders;

final class TopperRowDisableClickListener implements DialogInterface.OnClickListener {
    final VelneNor ime;

    TopperRowDisableClickListener(VelneNor ime) {
        this.ime = ime;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.ime.getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String key = this.ime.getApplicationContext().getString(R.string.settings_key_ext_kbd_topper_row_key_enabled);
        editor.putBoolean(key, false);
        // commit writes synchronously, so the stored value is already false when the service is
        // notified below.
        editor.commit();
        // Calling the service directly makes it handle this key now, whatever listeners are
        // registered.
        this.ime.onSharedPreferenceChanged(sharedPreferences, key);
        VelneNor.tracker.send(new HitBuilders.EventBuilder().setCategory("Panel").setAction("closePanel").setLabel("closePanel ver: 267").build());
    }
}
