/*
 * Click handler that opens the website URL from string resources with a view intent, then logs a
 * "Website" analytics event.
 */
package com.velnenor.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnenor.VelneNor;
import com.appstech.barcelona.R;
import com.google.android.gms.analytics.HitBuilders;

final class WebsiteClickListener implements View.OnClickListener {
    final SideMenuFragment fragment;

    WebsiteClickListener(final SideMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    	// open the IME's website in a web browser
    	try {
    		// Any exception, such as ActivityNotFoundException when no app can open the URL, is
    		// swallowed by the catch, and the event is then not logged.
    		String websiteString = fragment.getResources().getString(R.string.ime_website);
    		
	    	Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setData(Uri.parse(websiteString));
	        fragment.startActivity(intent);
	        
	        if (VelneNor.tracker != null) {
	            VelneNor.tracker.send(new HitBuilders.EventBuilder()
	                    .setCategory("Website")
	                    .setAction("Website")
	                    .setLabel("Website ver: 267")
	                    .build());
			}
    	} catch (Exception e) {
    		// nothing
    	}
    }

}
