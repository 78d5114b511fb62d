/*
 * Google Mobile Ads banner listener that sends an "Ads" analytics event when the ad opens an
 * overlay. All other callbacks keep the AdListener defaults.
 */
package com.velnenor.ui.settings;

import com.velnenor.VelneNor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.analytics.HitBuilders;

final class GoogleBannerAdListener extends AdListener {
    final MainSettingsActivity activity;

    GoogleBannerAdListener(MainSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdOpened() {
    	if (VelneNor.tracker != null) {
            VelneNor.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Ads")
                    .setAction("google banner ad")
                    .setLabel("267")
                    .build());
        }
    }
}
