/*
 * Shows a fixed list of authors passed in the fragment arguments instead of loading through the
 * host. Removal and multi-select are turned off.
 */
package ru.garrimex.guitarsongs.activities.fragments.authors;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;

public class CAuthorsSubsetListFragment extends CAuthorListFragmentBase {
    public static Fragment newInstance(ArrayList<CAuthorData> authors) {
        CAuthorsSubsetListFragment fragment = new CAuthorsSubsetListFragment();
        Bundle args = new Bundle();
        // Stored in the arguments under ARG_DATA, the list is kept when the fragment is
        // re-created.
        args.putParcelableArrayList("ARG_DATA", authors);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.guitar_songs);
    }

    @Override
    protected boolean isAuthorsChanged() {
        // Returning false means onStart reloads only when no list is shown yet.
        return false;
    }

    @Override
    protected void removeAuthor(CAuthorData author) {

    }

    @Override
    protected int getActionModeMenuId() {
        return 0;
    }

    @Override
    public int getLoaderId() {
        // Id 0 differs from the main list's 1, so load results for that list are ignored here.
        return 0;
    }

    @Override
    public void onClickItemInMultiSelectMode() {
        //ignore
    }

    @Override
    protected void reloadList() {
        // The base reloadList is replaced, so onStart and sync events show the argument list
        // directly and hide the progress bar without asking the host.
        Bundle bundle = getArguments();
        ArrayList<CAuthorData> data = bundle.getParcelableArrayList("ARG_DATA");
        updateListView(data);
    }

}
