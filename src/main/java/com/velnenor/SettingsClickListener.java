/*
 * Click handler that opens the main settings screen from the keyboard. It first lets the service
 * prepare, then starts the settings activity with an extra marking the launch as coming from the
 * keyboard.
 */
package com.velnenor;

import android.content.Intent;
import android.view.View;

import com.velnenor.ui.settings.MainSettingsActivity;

final class SettingsClickListener implements View.OnClickListener {
    final VelneNor ime;

    SettingsClickListener(VelneNor ime) {
        this.ime = ime;
    }

    @Override
    public final void onClick(View view) {
        this.ime.prepareForSettings();
        Intent intent = new Intent();
        intent.setClass(this.ime, MainSettingsActivity.class);
        intent.putExtra(VelneNor.EXTRA_FROM_IME, true);
        // NEW_TASK is needed to start an activity from the keyboard service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.ime.startActivity(intent);
    }
}
