// Stand-in for the support library's android.support.v4.preference.PreferenceFragment (outside
// library): hands on to the served com.github.machinarius.preferencefragment one.
package android.support.v4.preference;

public abstract class PreferenceFragment extends com.github.machinarius.preferencefragment.PreferenceFragment {
}
