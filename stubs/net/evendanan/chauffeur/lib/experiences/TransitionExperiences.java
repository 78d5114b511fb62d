// Stand-in for the chauffeur library's TransitionExperiences (outside library): the two kinds used.
package net.evendanan.chauffeur.lib.experiences;

public final class TransitionExperiences {
    // One level deeper: Back returns to the previous fragment.
    public static final TransitionExperience DEEPER_EXPERIENCE_TRANSITION = new TransitionExperience() {};
    // A new root: the back stack is cleared.
    public static final TransitionExperience ROOT_FRAGMENT_EXPERIENCE_TRANSITION = new TransitionExperience() {};
}
