/*
 * Shows the top songs list with stars on items and author names shown, with no alphabet line and 0
 * returned as its options menu resource id. On start, while the adapter holds no list, it calls
 * updateListView(null) and asks the host activity to load the top songs.
 */
package ru.garrimex.guitarsongs.activities.fragments.topsongs;

import android.content.Context;

import ru.garrimex.guitarsongs.activities.fragments.base.CSAListFragmentBase;

/***
 * Топ песен
 */
public class CTopSongsFragment extends CSAListFragmentBase {

    private ITopSongsFragmentObserver mObserver;


    @Override
    protected boolean isStarInItemsAvailable() {
        return true;
    }

    @Override
    protected int getOptionsMenuResourceId() {
        return 0;
    }


    @Override
    protected boolean isAlphabetLineEnabled() {
        return false;
    }

    @Override
    protected boolean isNeedShowAuthorName() {
        return true;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity must implement ITopSongsFragmentObserver; otherwise this cast throws
        // ClassCastException.
        mObserver = (ITopSongsFragmentObserver)activity;
    }

    @Override
    public void onDetach() {
        mObserver = null;
        super.onDetach();
    }


    @Override
    public void onStart() {
        super.onStart();
        // A null list means nothing has arrived yet, so a start after a list was set does not
        // request another load.
        if(mAdapter.getList() == null){
            updateListView(null);
            mObserver.loadTopSongs();
        }
    }

    @Override
    public int getLoaderId() {
        return 16;
    }
}
