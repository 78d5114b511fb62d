// Stand-in for Facebook Audience Network's AdView (outside library): an empty banner view that
// loads at once and reports clicks.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Loaded at once; the real AdView loads over the network and reports later.
        if (listener != null) listener.onAdLoaded(this);
    }

    @Override
    public boolean performClick() {
        if (listener != null) listener.onAdClicked(this);
        return super.performClick();
    }
}
