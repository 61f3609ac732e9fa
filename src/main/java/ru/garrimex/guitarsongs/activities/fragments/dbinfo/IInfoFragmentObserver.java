/*
 * Callbacks the info screen needs from its host, beyond the base fragment observer.
 */
package ru.garrimex.guitarsongs.activities.fragments.dbinfo;

import ru.garrimex.guitarsongs.activities.fragments.base.IABaseFragmentObserver;

public interface IInfoFragmentObserver extends IABaseFragmentObserver
{
    /**
     * Starts loading database info for the info screen.
     */
    void loadDbInfo();
}
