/*
 * Click handler that shows the Facebook app-invite dialog, using the app link and preview image
 * URLs from string resources. It logs an "Invite" analytics event only when the dialog could be
 * shown.
 */
package com.velnenor.ui.settings;

import android.view.View;

import com.velnenor.VelneNor;
import com.appstech.barcelona.R;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.google.android.gms.analytics.HitBuilders;

final class InviteClickListener implements View.OnClickListener {
    final SideMenuFragment fragment;

    InviteClickListener(final SideMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    	// show the Facebook app invite dialog
    	try {
    		// Any exception thrown while reading the resources, building the content or showing
    		// the dialog is swallowed by the surrounding catch, so the click then ends silently.
    		String fb_inviteUrl = fragment.getString(R.string.facebook_invite_link);
    		String fb_imageUrl = fragment.getString(R.string.themes_image_link);
    		
    		// When the dialog cannot be shown, nothing appears and no event is logged.
    		if (AppInviteDialog.canShow()) {
	    		AppInviteContent content = new AppInviteContent.Builder()
			    		.setApplinkUrl(fb_inviteUrl)
				        .setPreviewImageUrl(fb_imageUrl)
				        .build();
			    AppInviteDialog.show(fragment.getActivity(), content);
			    
			    if (VelneNor.tracker != null) {
		            VelneNor.tracker.send(new HitBuilders.EventBuilder()
		                    .setCategory("Invite")
		                    .setAction("Invite")
		                    .setLabel("Invite ver: 267")
		                    .build());
				}
    		}
    	} catch (Exception e) {
    		// nothing
    	}
    }
}
