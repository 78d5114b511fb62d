/*
 * Preference screen that inflates the key-size settings from XML when created and sets the
 * activity title to the key-size menu string each time it starts.
 */
package com.velnenor.ui.settings;

import android.os.Bundle;
import android.support.v4.preference.PreferenceFragment;

import com.appstech.barcelona.R;

public final class KeysSizeFragment extends PreferenceFragment {
	
	  @Override
	    public final void onCreate(final Bundle icicle) {
	        super.onCreate(icicle);
	        this.addPreferencesFromResource(R.xml.prefs_keys_size);
	    }
	  
	  @Override
	    public final void onStart() {
	        super.onStart();

	        final android.app.Activity activityToUseAsContext = this.getActivity();
	        
	        activityToUseAsContext.setTitle(getString(R.string.menu_keys_size_settings));
	    }
}
