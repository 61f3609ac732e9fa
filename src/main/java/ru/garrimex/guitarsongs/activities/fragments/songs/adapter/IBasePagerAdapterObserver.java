/*
 * Host callbacks a pager adapter uses to get its fragment manager and to report a change of the
 * current page.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs.adapter;

import android.support.v4.app.FragmentManager;

public interface IBasePagerAdapterObserver
{
    FragmentManager getFragmentManager();
    void onCurrentFragmentChanged(int currentFragmentId);
}
