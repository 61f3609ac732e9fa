package android.support.v7.preference;

/**
 * Stand-in for the "preference-v7 fix" library's PreferenceFragmentCompatFix (not served): the
 * support PreferenceFragmentCompat, whose onCreatePreferences the subclass implements.
 */
public abstract class PreferenceFragmentCompatFix extends PreferenceFragmentCompat {
}
