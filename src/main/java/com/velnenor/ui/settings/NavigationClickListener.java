/*
 * Navigation click handler: when the fragment is at the root, it calls the activity's
 * onNavigateToRootClicked; otherwise it acts like the back button.
 */
package com.velnenor.ui.settings;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
    final MainSettingsFragment fragment;

    NavigationClickListener(final MainSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.atRoot) {
            ((MainSettingsActivity)fragment.getActivity()).onNavigateToRootClicked(v);
        } else {
            ((MainSettingsActivity)fragment.getActivity()).onBackPressed();
        }
    }
}
