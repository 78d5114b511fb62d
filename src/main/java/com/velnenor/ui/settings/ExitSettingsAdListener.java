/*
 * Listener for a Facebook interstitial tied to one MainSettingsActivity. When the ad finishes
 * loading, it passes that activity to MainSettingsActivity.onInterstitialAdLoaded. A click sends
 * an "Ads" analytics event. The display, dismiss and error callbacks do nothing.
 */
package com.velnenor.ui.settings;

import com.velnenor.VelneNor;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.analytics.HitBuilders;

final class ExitSettingsAdListener implements InterstitialAdListener {
    final MainSettingsActivity activity;

    ExitSettingsAdListener(MainSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) { 

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
       
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    	// nothing
    }

    @Override
    public void onAdLoaded(Ad ad) {
    	MainSettingsActivity.onInterstitialAdLoaded(activity);
    }

    @Override
    public void onAdClicked(Ad adExitSettings) {
        // The tracker is a static field checked for null, so the click is not logged while no
        // tracker has been set.
        if (VelneNor.tracker != null) {
            VelneNor.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Ads")
                    .setAction("fb fullscreen ExitSettings ad")
                    .setLabel("267")
                    .build());
        }
    }
}
