// Stand-in for Google Mobile Ads' AdListener (outside library): only the callback the project uses.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }
}
