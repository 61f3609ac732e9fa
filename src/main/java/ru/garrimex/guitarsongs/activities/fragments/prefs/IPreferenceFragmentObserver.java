/*
 * Host contract for CPreferenceFragment: the base fragment observer plus a request to start
 * sign-in.
 */
package ru.garrimex.guitarsongs.activities.fragments.prefs;

import ru.garrimex.guitarsongs.activities.fragments.base.IABaseFragmentObserver;

public interface IPreferenceFragmentObserver extends IABaseFragmentObserver {
    void signIn();
}
