// Stand-in for the chauffeur library's FragmentChauffeurActivity (outside library): shows fragments
// in one root container.
package net.evendanan.chauffeur.lib;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import net.evendanan.chauffeur.lib.experiences.TransitionExperience;
import net.evendanan.chauffeur.lib.experiences.TransitionExperiences;

public abstract class FragmentChauffeurActivity extends FragmentActivity {
    protected int getFragmentRootUiElementId() {
        return android.R.id.content;
    }

    public void addFragmentToUi(Fragment fragment, TransitionExperience experience) {
        FragmentManager manager = getSupportFragmentManager();
        // Queued, not immediate: this may be called from a fragment's lifecycle callback.
        if (experience == TransitionExperiences.ROOT_FRAGMENT_EXPERIENCE_TRANSITION)
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = manager.beginTransaction().replace(getFragmentRootUiElementId(), fragment);
        if (experience == TransitionExperiences.DEEPER_EXPERIENCE_TRANSITION) transaction.addToBackStack(null);
        transaction.commit();
    }
}
