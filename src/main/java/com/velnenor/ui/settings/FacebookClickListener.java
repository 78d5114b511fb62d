/*
 * Click handler that reads the page URL and page ID from string resources, opens the page through
 * SideMenuFragment.openFacebookPage, and then logs a "FacebookClick" analytics event.
 */
package com.velnenor.ui.settings;

import android.view.View;

import com.velnenor.VelneNor;
import com.appstech.barcelona.R;
import com.google.android.gms.analytics.HitBuilders;

final class FacebookClickListener implements View.OnClickListener {
    final SideMenuFragment fragment;

    FacebookClickListener(final SideMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String facebookPageURL = fragment.getResources().getString(R.string.facebookPage);
        String facebookPageIdString = fragment.getResources().getString(R.string.facebookPageID);
        
        SideMenuFragment.openFacebookPage(fragment.getContext(), facebookPageURL, facebookPageIdString);
        
        // The event is sent only after openFacebookPage returns, and only when a tracker is set.
        if (VelneNor.tracker != null) {
            VelneNor.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("FacebookClick")
                    .setAction("FacebookClick")
                    .setLabel("FacebookClick ver: 267")
                    .build());
        }
    }

}
