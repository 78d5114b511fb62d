/*
 * Handles the activity's theme-change interstitial. A finished load sets
 * activity.interstitialAdLoaded, the flag KeyboardThemeSelectorFragment checks before showing the
 * ad. Dismissal or a click starts loading the next ad, and a click also sends an "Ads" analytics
 * event.
 */
package com.velnenor.ui.settings;

import com.velnenor.VelneNor;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.analytics.HitBuilders;

final class ThemeChangeAdListener implements InterstitialAdListener {
    final MainSettingsActivity activity;

    ThemeChangeAdListener(MainSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) { 

    }

    @Override
    public void onInterstitialDismissed(Ad adThemeChange) {
        // Exceptions from the reload, such as a null interstitialAd, are swallowed.
        try {
            activity.interstitialAd.loadAd();
        } catch (Exception e) {
        
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    	// nothing
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.interstitialAdLoaded = true;
    }

    @Override
    public void onAdClicked(Ad adThemeChange) {
        try {
        	// The reload runs before tracking, so if it throws, the click event is not logged.
        	activity.interstitialAd.loadAd();
        	
	        if (VelneNor.tracker != null) {
	            VelneNor.tracker.send(new HitBuilders.EventBuilder()
	                    .setCategory("Ads")
	                    .setAction("fb fullscreen ThemeChange ad")
	                    .setLabel("267")
	                    .build());
	        }
        } catch (Exception e) {
        	// nothing
        }
    }
}
