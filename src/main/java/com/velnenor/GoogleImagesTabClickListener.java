/*
 * Click handler that switches the keyboard's tab host to the Google images tab without resetting
 * tab state first.
 */
package com.velnenor;

import android.view.View;

final class GoogleImagesTabClickListener implements View.OnClickListener {
    final VelneNor ime;

    GoogleImagesTabClickListener(VelneNor ime) {
        this.ime = ime;
    }

    @Override
    public final void onClick(View view) {
        this.ime.tabHost.setCurrentTabByTag("tab_google_images");
    }
}
