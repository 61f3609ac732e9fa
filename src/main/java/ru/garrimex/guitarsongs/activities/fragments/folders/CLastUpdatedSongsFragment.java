/*
 * Lists recently updated songs on top of CSAListFragmentBase, showing stars and author names, with
 * no options menu and no alphabet line. The host must implement ILastUpdatedSongsFragmentObserver.
 * When the adapter has no list yet, onStart passes null to updateListView and asks the host to
 * load the songs. The loaded data uses loader id 12.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders;

import android.content.Context;

import ru.garrimex.guitarsongs.activities.fragments.base.CSAListFragmentBase;

public class CLastUpdatedSongsFragment extends CSAListFragmentBase
{
    private ILastUpdatedSongsFragmentObserver mObserver;

    public CLastUpdatedSongsFragment()
    {
    }

    @Override
    protected boolean isStarInItemsAvailable()
    {
        return true;
    }

    @Override
    protected boolean isNeedShowAuthorName()
    {
        return true;
    }

    @Override
    protected int getOptionsMenuResourceId()
    {
        // 0 is returned in place of a menu resource id.
        return 0;
    }

    @Override
    protected boolean isAlphabetLineEnabled()
    {
        return false;
    }

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);

        mObserver=(ILastUpdatedSongsFragmentObserver)activity;
    }

    @Override
    public void onDetach()
    {
        mObserver=null;

        super.onDetach();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Loading is requested only while the adapter has no list, so restarting with an existing
        // list does not reload it.
        if (mAdapter.getList()==null)
        {
            updateListView(null);

            mObserver.loadLastUpdatedSongs();
        }
    }

    @Override
    public int getLoaderId()
    {
        return 12;
    }
}
