/*
 * Builds the settings side menu. It inflates a scroll view, connects the Facebook, website and
 * invite entries to their click listeners, and hides the upgrade button for premium users. After
 * view state is restored, it fills a "not configured" notice with a span that opens the IME setup
 * screen, visible only while the keyboard is not enabled. On each start it sets the title. If the
 * keyboard is not enabled, it hides the activity's side-menu button and icon and pushes
 * ImeSetupFragment.
 */
package com.velnenor.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnenor.VelneNor;
import com.velnenor.ui.settings.setup.ImeSetupChecker;
import com.velnenor.ui.settings.setup.ImeSetupFragment;
import com.appstech.barcelona.R;

import net.evendanan.chauffeur.lib.FragmentChauffeurActivity;
import net.evendanan.chauffeur.lib.experiences.TransitionExperiences;

public final class SideMenuFragment extends Fragment {
	/**
	 * Static reference to the most recently inflated menu, replaced on every onCreateView.
	 */
	public static ScrollView menuView = null;
	/**
	 * onStart skips the side-menu button and icon changes while this field or its sideMenuButton
	 * is null.
	 */
	MainSettingsActivity activity;
	private AnimationDrawable animation = null;
	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        menuView = (ScrollView) inflater.inflate(R.layout.side_menu_layout, container, false);
        
        menuView.findViewById(R.id.button_facebook).setOnClickListener(new FacebookClickListener(this));
        
        menuView.findViewById(R.id.websiteText).setOnClickListener(new WebsiteClickListener(this));
        
        menuView.findViewById(R.id.invite_facebook_id).setOnClickListener(new InviteClickListener(this));
        
        final View sideMenuButton = menuView.findViewById(R.id.upgrade_button_main_menu);
        if (VelneNor.hasPremium(getActivity())) {
        	sideMenuButton.setVisibility(View.GONE);
        } else {
        	sideMenuButton.setVisibility(View.VISIBLE);
        }
        
        return menuView;
    }
	
	public static void openFacebookPage(final Context context, String url, String facebookID) {
	    try {
	        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + facebookID));
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        
	        // FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, hence the version check.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        }
	        
	        context.startActivity(intent);                            
	    } catch (final Exception e) {
	        // The fallback intent has no NEW_TASK flag, so context must be able to start
	        // activities without one, as an Activity can.
	        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	    }
	}
	
	@Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }
	
	@Override
    public final void onViewStateRestored(final Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        
        // The clickable phrase is searched for inside the full notice. For "Not set up, click
        // here" and "click here", start is 12 and end is 22. If the phrase is not found, the whole
        // text becomes the link.
        final String fullText = getString(R.string.not_configured_with_click_here);
        final String clickable = getString(R.string.not_configured_with_just_click_here);
        final SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
        final int clickableIndex = fullText.indexOf(clickable);
        final int start = (clickableIndex != -1) ? clickableIndex : 0;
        final int end = (clickableIndex != -1) ? (clickableIndex + clickable.length()) : fullText.length();
        ssb.setSpan(new ExperienceLinkSpan(this), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // getView() is available here because onViewStateRestored runs after onCreateView has
        // returned the view.
        final TextView notConfigured = getView().findViewById(R.id.not_configured_click_here);
        notConfigured.setText(ssb);
        notConfigured.setMovementMethod(LinkMovementMethod.getInstance());
        notConfigured.setVisibility(ImeSetupChecker.isEnabled(getContext()) ? View.GONE : View.VISIBLE);
    }
	
	@Override
    public final void onStart() {
        super.onStart();

        final Activity activityToUseAsContext = this.getActivity();
        
        activityToUseAsContext.setTitle(getString(R.string.ime_settings));

        // When the keyboard is enabled, the button and icon are shown only to users without
        // premium; for premium users they are left as they are.
        if (ImeSetupChecker.isEnabled(activityToUseAsContext.getApplicationContext())) {
        	if (activity != null && activity.sideMenuButton != null) {
        		if (!VelneNor.hasPremium(getActivity())) {
            		activity.sideMenuButton.setVisibility(View.VISIBLE);
            		activity.sideMenuIcon.setVisibility(View.VISIBLE);
            	}
        	}
        } else {
            if (activity != null && activity.sideMenuButton != null) {
            	activity.sideMenuButton.setVisibility(View.GONE);
            	activity.sideMenuIcon.setVisibility(View.GONE);
            }
            
            // the keyboard is not set up yet: show the setup screen
            ((FragmentChauffeurActivity)this.getActivity()).addFragmentToUi(new ImeSetupFragment(), TransitionExperiences.DEEPER_EXPERIENCE_TRANSITION);
        }
    }
	
	 @Override
	    public void onStop() {
	        super.onStop();
	    }
	
	@Override
	public void onResume() {
		super.onResume();
	}

}
