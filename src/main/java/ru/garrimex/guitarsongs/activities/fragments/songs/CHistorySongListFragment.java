/*
 * Shows the song history, whose loading is done by the host activity; the host must implement
 * IHistorySongListFragmentObserver. Every start clears the list and asks the observer to load the
 * history again, so returning to the screen always refreshes it. Removing a row deletes the song's
 * history record by its guid, and failures are only logged.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import android.content.Context;
import android.os.Bundle;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.activities.fragments.base.CSAListFragmentBase;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;

public class CHistorySongListFragment extends CSAListFragmentBase {

    private IHistorySongListFragmentObserver mObserver;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mObserver = (IHistorySongListFragmentObserver) activity;
    }

    @Override
    public void onDetach() {
        mObserver = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        reloadList();
    }

    /**
     * Needs the fragment to be attached, since mObserver is null after onDetach.
     */
    public void reloadList() {
        updateListView(null);
        mObserver.loadHistorySongsList();
    }

    @Override
    protected boolean isAlphabetLineEnabled() {
        return false;
    }

    @Override
    protected boolean isStarInItemsAvailable() {
        return true;
    }

    @Override
    protected boolean isNeedShowAuthorName() {
        return true;
    }

    @Override
    protected boolean isGoToAuthorAllowed() {
        return true;
    }

    @Override
    protected boolean isRemoveAllowed() {
        return true;
    }

    @Override
    protected void removeItem(CSAConnection entity) {
        try {
            // Only the history record is deleted; a CException is logged and the remove goes on
            // without error.
            mDbEngine.getTableHistory().delete(entity.getSongGuidNotNull());
        } catch (CException e) {
            mAnalytics.createErrorEvent("CHSLF::removeItem", e.toString());
        }
    }

    @Override
    protected int getOptionsMenuResourceId() {
        return 0;
    }

    @Override
    public int getLoaderId() {
        return 14;
    }
}
