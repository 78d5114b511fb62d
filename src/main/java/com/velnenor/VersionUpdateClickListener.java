/*
 * Opens the store page from the version update prompt, hides the prompt and sends an analytics
 * event. Unlike the rate button, it saves no preference, so only the static VelneNor flag records
 * that the prompt was closed.
 */
package com.velnenor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.appstech.barcelona.R;
import com.google.android.gms.analytics.HitBuilders;

/**
     * Listener for "version update" button click in keyboard.
     */
    final
    class VersionUpdateClickListener implements View.OnClickListener {
        final VelneNor keyboard;

        VersionUpdateClickListener(VelneNor keyboard) {
            this.keyboard = keyboard;
        }

        @Override
        public final void onClick(View v) {
            try {
                String url = keyboard.getResources().getString(R.string.marketUrl2);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the keyboard
                // service context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                keyboard.startActivity(i);
            } catch (Exception ex) {
            }
            // Failures to open the page are ignored above, so the prompt is hidden and the event
            // sent in every case.
            VelneNor.versionUpdateView.setVisibility(View.GONE);
            VelneNor.versionUpdateVisible = false;
            VelneNor.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("VersionUpdate")
                    .setAction("VersionUpdate")
                    .setLabel("VersionUpdate from: 267")
                    .build());
        }
    }
