// Stand-in for Google Analytics' Tracker (outside library): logs each hit and keeps it in sentHits.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Tracker {
    public final List<Map<String, String>> sentHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public void send(Map<String, String> hit) {
        Log.i("Tracker", String.valueOf(hit));
        // Never uploaded, unlike the real Tracker, which dispatches hits.
        sentHits.add(hit);
    }
}
