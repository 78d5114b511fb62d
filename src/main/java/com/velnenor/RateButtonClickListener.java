/*
 * Opens the store page from the rate button, then hides the button for good and sends an analytics
 * event. The saved preference flag and the static VelneNor fields are what keep the button hidden.
 */
package com.velnenor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.appstech.barcelona.R;
import com.google.android.gms.analytics.HitBuilders;

/**
     * Listener for "rate" button click in keyboard.
     */
    final
    class RateButtonClickListener implements View.OnClickListener {
        final VelneNor keyboard;

        RateButtonClickListener(VelneNor keyboard) {
            this.keyboard = keyboard;
        }

        @Override
        public final void onClick(View v) {
            try {
                String url = keyboard.getResources().getString(R.string.marketUrl2);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is
                // not an activity, such as the keyboard service.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                keyboard.startActivity(i);
            } catch (Exception ex) {
            }
            // Any failure to open the page is ignored above, so the button is still hidden, the
            // flag saved and the event sent.
            VelneNor.rateView.setVisibility(View.GONE);
            VelneNor.rateVisible = false;

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(keyboard.getApplicationContext());
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(VelneNor.rateButtonPreferenceKey, true);
            // commit writes the flag synchronously, so it is stored before the click handler
            // returns.
            editor.commit();

            VelneNor.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("RateButton")
                    .setAction("RateButton")
                    .setLabel("RateButton ver: 267")
                    .build());
        }
    }
