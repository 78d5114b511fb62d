// Stand-in for the chauffeur library's TransitionExperience (outside library): names how a fragment
// is brought in.
package net.evendanan.chauffeur.lib.experiences;

public interface TransitionExperience {
}
