// Stand-in for Google Mobile Ads' AdView (outside library): an empty view; a click opens the "ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // Nothing to load: the stand-in shows no ad content.
    public void loadAd() {
    }

    @Override
    public boolean performClick() {
        if (listener != null) listener.onAdOpened();
        return super.performClick();
    }
}
