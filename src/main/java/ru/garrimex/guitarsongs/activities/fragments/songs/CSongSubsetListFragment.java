/*
 * Shows a fixed list of songs given at creation instead of one author's songs. The factory stores
 * the list as parcelable arguments, and the reloadList override puts it straight into the view
 * without asking the observer to load anything.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;

public class CSongSubsetListFragment extends CSongListFragmentBase
{
    private static final String ARG_DATA = "ARG_DATA";

    public static Fragment newInstance(ArrayList<CSAConnection> data)
    {
        Fragment fragment = new CSongSubsetListFragment();

        Bundle args = new Bundle();

        args.putParcelableArrayList(ARG_DATA, data);
        fragment.setArguments(args);

        return fragment;
    }

    @Override protected boolean isStarInItemsAvailable() {    return true; }
    @Override protected boolean isNeedShowAuthorName() {     return true;  }
    @Override protected boolean isGoToAuthorAllowed() {     return true;   }
    @Override protected boolean needFavOnly() {    return false; }
    @Override protected int getOptionsMenuResourceId() {    return 0;  }

    @Override
    public void reloadList()
    {
        // If the key is absent this is null, which leaves the list empty.
        ArrayList<CSAConnection> data = getArguments().getParcelableArrayList(ARG_DATA);

        updateListView(data);
    }

}
