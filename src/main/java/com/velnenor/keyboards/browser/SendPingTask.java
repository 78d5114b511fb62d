/*
 * Asks a server, in the background, for the newest version code. The URL is R.string.ping_url with
 * our version code appended. doInBackground returns the parsed first line of the reply, or null on
 * any failure. onPostExecute then sets VelneNor.versionUpdateVisible when the answer is newer than
 * ours. The flag is only ever set here, never cleared.
 */
package com.velnenor.keyboards.browser;

import android.content.Context;
import android.os.AsyncTask;

import com.appstech.barcelona.R;
import com.velnenor.VelneNor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pings the update server (R.string.ping_url) with our version code; it answers the newest
 * version code. A newer one flags the version update prompt.
 */
public final class SendPingTask extends AsyncTask<String, Void, Integer> {
    final Context context;
    /**
     * Set in doInBackground and read in onPostExecute. It stays 0 if the package lookup fails, but
     * the result is then null, so it is not compared.
     */
    int ourVersion;

    public SendPingTask(Context context) {
        this.context = context;
    }

    @Override
    protected Integer doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            ourVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // Example: version code 42 gives "<ping_url>?version=42".
            connection = (HttpURLConnection) new URL(context.getString(R.string.ping_url) + "?version=" + ourVersion).openConnection();
            // Ten-second connect and read timeouts, so a silent server ends in null rather than
            // hanging.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            // Only the first line is read. An empty reply makes readLine return null; that
            // exception, like a non-numeric line, ends in the catch below.
            return Integer.valueOf(reader.readLine().trim());
        } catch (Exception e) {
            return null; // server down or a bad answer
        } finally {
            // Runs on success and on failure alike.
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(Integer newest) {
        // Only a strictly newer version sets the flag; an equal or older one leaves it as it was.
        if (newest != null && newest > ourVersion) VelneNor.versionUpdateVisible = true;
    }
}
