/*
 * Specialises CBasePagerAdapter for a list of CSAConnection. Its observer, built inline, only
 * returns the given fragment manager and ignores page changes, and each page is a
 * CControlSongTextFragment made from its position.
 */
package ru.garrimex.guitarsongs.activities.fragments.songtext.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.activities.fragments.songs.adapter.CBasePagerAdapter;
import ru.garrimex.guitarsongs.activities.fragments.songs.adapter.IBasePagerAdapterObserver;
import ru.garrimex.guitarsongs.activities.fragments.songtext.CControlSongTextFragment;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;

/**
 * One song text page per song of the list; a page finds its song by position in getSAList.
 */
public class CSongsPagerAdapter extends CBasePagerAdapter<CSAConnection>
{
    public CSongsPagerAdapter(final FragmentManager fragmentManager, ArrayList<CSAConnection> list)
    {
        super(new IBasePagerAdapterObserver()
        {
            @Override
            public FragmentManager getFragmentManager()
            {
                return fragmentManager;
            }

            @Override
            public void onCurrentFragmentChanged(int currentFragmentId)
            {
            }
        }, list);
    }

    @Override
    public Fragment createFragment(int position)
    {
        // Only the index is passed, so the page relies on getSAList to find its song and the list
        // order has to stay in step with the pages.
        return CControlSongTextFragment.newInstance(position);
    }

    @Override
    public CControlSongTextFragment getCurrentFragment()
    {
        // The cast holds because createFragment makes every page a CControlSongTextFragment; the
        // result is null before the first setPrimaryItem.
        return (CControlSongTextFragment) super.getCurrentFragment();
    }

    public ArrayList<CSAConnection> getSAList()
    {
        return getItemsList();
    }
}
