/*
 * A clickable text span that, when tapped, pushes a new ImeSetupFragment onto the owning
 * activity's UI with the deeper-experience transition.
 */
package com.velnenor.ui.settings;

import android.text.style.ClickableSpan;
import android.view.View;

import com.velnenor.ui.settings.setup.ImeSetupFragment;

import net.evendanan.chauffeur.lib.FragmentChauffeurActivity;
import net.evendanan.chauffeur.lib.experiences.TransitionExperiences;

final class ExperienceLinkSpan extends ClickableSpan {

    final SideMenuFragment fragment;

    ExperienceLinkSpan(final SideMenuFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast needs the fragment to be attached to a FragmentChauffeurActivity when the click
     * arrives.
     */
    @Override
    public final void onClick(final View widget) {
        ((FragmentChauffeurActivity)fragment.getActivity()).addFragmentToUi(new ImeSetupFragment(), TransitionExperiences.DEEPER_EXPERIENCE_TRANSITION);
    }
}
