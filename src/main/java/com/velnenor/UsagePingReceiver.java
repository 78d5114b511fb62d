/*
 * Broadcast receiver that may start a background usage ping, may flag the rate prompt, and sends a
 * ping analytics event on every broadcast. A ping needs pings not suppressed, the keyboard view
 * hidden, the last ping more than 30 minutes old, and a connected or connecting network.
 * lastPingTime on the service is the shared state that throttles it.
 */
package com.velnenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import com.velnenor.keyboards.browser.SendPingTask;
import com.google.android.gms.analytics.HitBuilders;

final class UsagePingReceiver extends BroadcastReceiver {
    final VelneNor ime;

    UsagePingReceiver(VelneNor ime) {
        this.ime = ime;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only ping when the keyboard is hidden and the last ping is more than 30 minutes old.
        if (!VelneNor.pingSuppressed && !this.ime.isInputViewShown() && (System.currentTimeMillis() - this.ime.lastPingTime > 1800000)) {
            NetworkInfo info = ((ConnectivityManager) this.ime.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // No active network gives null info, which counts as disconnected; for example, a ping
            // 20 minutes ago gives 1,200,000 ms, under the limit, so this is not reached at all.
            boolean connected = info != null && info.isConnectedOrConnecting();
            if (connected) {
                SendPingTask sendPingTask = new SendPingTask(this.ime.getApplicationContext());
                // The timestamp is set before the task runs, so even a ping that fails waits the
                // full 30 minutes before the next one.
                this.ime.lastPingTime = System.currentTimeMillis();
                // From Honeycomb on, execute runs tasks serially, so the thread pool executor lets
                // the ping run alongside other tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    sendPingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    sendPingTask.execute();
                }
            }
        }
        // The rate prompt is flagged only when the rate button was never used and at least 5 days
        // have passed since install.
        if (!PreferenceManager.getDefaultSharedPreferences(this.ime.getApplicationContext()).getBoolean(VelneNor.rateButtonPreferenceKey, false) && VelneNor.getDaysSinceInstall(context) >= 5) {
            VelneNor.showRatePrompt = true;
        }
        VelneNor.tracker.send(new HitBuilders.EventBuilder().setCategory("ping").setAction("ping").setLabel("ping ver: 267").build());
    }
}
