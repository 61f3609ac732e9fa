/*
 * Shows song search results and remembers the search text and whether full-text search was on,
 * across recreation. The values come from saved state, or else from the arguments only while no
 * text is set yet, and are replaced by any search of two or more characters. On start, an adapter
 * with no list triggers a fresh search through the observer. Otherwise, if the model reports
 * changed songs, only the favourite flags of rows near the visible range are refreshed from the
 * song-ext table, instead of rerunning the search.
 */
package ru.garrimex.guitarsongs.activities.fragments.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.activities.fragments.base.CSAListFragmentBase;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongExtData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;
import ru.garrimex.guitarsongs.donate.R;

public class CSongSearchListFragment extends CSAListFragmentBase {

    private static final String ARG_SEARCH_TEXT = "ARG_SEARCH_TEXT";
    private static final String ARG_FULL_TEXT_SEARCH = "ARG_FULL_TEXT_SEARCH";

    private String mText;
    private boolean mIsFullTextSearch;

    public static Fragment newInstance(String text, boolean isFullTextSearch) {
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_TEXT, text);
        args.putBoolean(ARG_FULL_TEXT_SEARCH, isFullTextSearch);

        Fragment fragment = new CSongSearchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // State is restored in onCreateView, which can run again on the same instance; the mText
        // null check keeps the values of an earlier search when the view is rebuilt without a
        // saved bundle.
        if (savedInstanceState != null) {
            mText = savedInstanceState.getString(ARG_SEARCH_TEXT);
            mIsFullTextSearch = savedInstanceState.getBoolean(ARG_FULL_TEXT_SEARCH);
        }
        else if (mText == null) {
            mText = getArguments().getString(ARG_SEARCH_TEXT);
            mIsFullTextSearch = getArguments().getBoolean(ARG_FULL_TEXT_SEARCH);
        }

        return view;
    }

    @Override
    protected boolean isAlphabetLineEnabled() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_SEARCH_TEXT, mText);
        outState.putBoolean(ARG_FULL_TEXT_SEARCH, mIsFullTextSearch);
    }

    @Override
    protected void onSearchButtonClick(String text, boolean isArtistsSearchMode, boolean searchInText) {
        // Same rule as the author search: texts shorter than two characters leave the list and
        // stored values alone but still reach the base class.
        if (text.length() > 1) {
            updateListView(null);

            mText = text;
            // The full-text flag is stored only together with an accepted text, so the two always
            // describe the same search.
            mIsFullTextSearch = searchInText;
        }

        super.onSearchButtonClick(text, isArtistsSearchMode, searchInText);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A null list means no results are held yet, so the stored search is run again with artist
        // mode off and the stored full-text flag.
        if (mAdapter.getList() == null) {
            updateListView(null);
            mObserver.onSearchButtonClicked(mText, false, mIsFullTextSearch);
        }
        else if (getModel().isSongsChanged()) {
            try {
                ArrayList<CSAConnection> items = mAdapter.getList();
                CADbTableSongExt sedTable = mDbEngine.getTableSongExt();

                // The window reaches ten rows past each edge of what is visible. E.g. first
                // visible 25, last 32 and 50 items give minPos 15 and maxPos min(50, 42) = 42, so
                // rows 15 to 41 are refreshed; with first visible 3, minPos is max(0, -7) = 0.
                final int minPos = Math.max(0, ((LinearLayoutManager) mDataListView.getLayoutManager()).findFirstVisibleItemPosition() - 10);
                final int lastVisiblePos = ((LinearLayoutManager) mDataListView.getLayoutManager()).findLastVisibleItemPosition();
                final int maxPos = Math.min(items.size(), lastVisiblePos + 10);
                for (int i = minPos; i < maxPos; ++i) {
                    CSAConnection sa = mAdapter.getItem(i);
                    CSongExtData sed = sedTable.getByGuid(sa.getGuidSong());
                    // Rows with no song-ext record keep their flag and are not redrawn.
                    if (sed != null) {
                        sa.getSong().setFav(sed.isFav());
                        mAdapter.notifyItemChanged(i);
                    }
                }
            } catch (Exception e) {
                mAnalytics.createErrorEvent("CSSLF", e.toString());
            }
        }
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
    protected int getOptionsMenuResourceId() {
        return R.menu.search_icon_menu;
    }

    @Override
    public int getLoaderId() {
        return 4;
    }

    @Override
    protected void onSearchViewExpanded() {
        super.onSearchViewExpanded();
        setSearchText(mText);
    }
}
