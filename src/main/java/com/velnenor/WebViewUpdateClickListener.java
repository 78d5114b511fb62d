/*
 * Opens the store page for updating the system WebView, hides the update prompt and sends an
 * analytics event.
 */
package com.velnenor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.appstech.barcelona.R;
import com.google.android.gms.analytics.HitBuilders;

/**
     * Listener for the WebView update prompt in keyboard.
     */
    final
    class WebViewUpdateClickListener implements View.OnClickListener {
        final VelneNor keyboard;

        WebViewUpdateClickListener(VelneNor keyboard) {
            this.keyboard = keyboard;
        }

        @Override
        public final void onClick(View v) {
            try {
                String url = keyboard.getResources().getString(R.string.marketWebviewUrl);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK lets the keyboard service start the activity outside an
                // activity context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                keyboard.startActivity(i);
            } catch (Exception ex) {
            }
            // The prompt is hidden even when the page could not be opened, because the exception
            // above is ignored.
            keyboard.webViewUpdateView.setVisibility(View.GONE);
            VelneNor.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("VersionUpdateWebview")
                    .setAction("VersionUpdateWebview")
                    .setLabel("VersionUpdateWebview from: 267").build());
        }
    }
