/*
 * Sends an analytics event when a Facebook Audience Network banner is clicked, tagging it with the
 * placement name given at construction. The load and error callbacks do nothing.
 */
package com.velnenor.ui.settings;

import com.velnenor.VelneNor;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.analytics.HitBuilders;

final class BannerAdListener implements AdListener {
	
	/**
	 * The placement name is appended to the event action, so "home" gives the action "fb banner ad
	 * home".
	 */
	final String adName;

    BannerAdListener(String adPlacement) {
    	adName = adPlacement;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
       
    }

    @Override
    public void onAdLoaded(Ad ad) {
    	// nothing
    }

    @Override
    public void onAdClicked(Ad banner) {
        if (VelneNor.tracker != null) {
            VelneNor.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Ads")
                    .setAction("fb banner ad " + this.adName)
                    .setLabel("267")
                    .build());
        }
    }
}
