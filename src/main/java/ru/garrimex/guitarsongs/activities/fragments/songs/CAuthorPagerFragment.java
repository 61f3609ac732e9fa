/*
 * Pages through song lists for a set of authors, one page per author, and forwards actions and
 * loader results to the page fragments. The author list and starting page come from saved state
 * when present, otherwise from the arguments, and build the adapter in onCreateView; the pager and
 * adapter exist only until onDestroyView. The host activity must implement
 * IAuthorPagerFragmentObserver and is given the author name as the title whenever a page becomes
 * current. Subclasses swap the adapter and menu through createPagerAdapter and inflateOptionsMenu.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.activities.ILoaderObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.CModelFragment;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanAddToPlaylistAction;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanRemoveAction;
import ru.garrimex.guitarsongs.activities.fragments.songs.adapter.CAuthorPagerAdapter;
import ru.garrimex.guitarsongs.activities.fragments.songs.adapter.IBasePagerAdapterObserver;
import ru.garrimex.guitarsongs.activities.views.viewpager.CViewPager;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.donate.R;

public class CAuthorPagerFragment extends CModelFragment implements ILoaderObserver, ICanAddToPlaylistAction, ICanRemoveAction, IBasePagerAdapterObserver {

    /**
     * Set in onAttach and cleared in onDetach; the cast throws ClassCastException if the host does
     * not implement the interface.
     */
    protected IAuthorPagerFragmentObserver mObserver;

    protected CAuthorPagerAdapter mPagerAdapter;
    private CViewPager mPager;

    /**
     * The same keys are read back in onCreateView; pos is the index of the page shown first.
     */
    public static CAuthorPagerFragment newInstance(ArrayList<CAuthorData> authors, int pos) {
        CAuthorPagerFragment fragment = new CAuthorPagerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("EXTRA_AUTHORS_LIST", authors);
        args.putInt("EXTRA_DEFAULT_POS", pos);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mObserver = (IAuthorPagerFragmentObserver) activity;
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The adapter is null outside the view's lifetime; then nothing is saved and onCreateView
        // falls back to the arguments.
        if (mPagerAdapter != null) {
            outState.putParcelableArrayList("EXTRA_AUTHORS_LIST", mPagerAdapter.getAuthors());
            outState.putInt("EXTRA_DEFAULT_POS", mPagerAdapter.getCurrentFragmentPos());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int pos = 0;
        ArrayList<CAuthorData> authors = null;

        if (savedInstanceState != null) {
            authors = savedInstanceState.getParcelableArrayList("EXTRA_AUTHORS_LIST");
            pos = savedInstanceState.getInt("EXTRA_DEFAULT_POS", 0);
        }

        // The arguments are also used when a saved bundle exists but holds no author list.
        if ((savedInstanceState == null) || (authors == null)){
            authors = getArguments().getParcelableArrayList("EXTRA_AUTHORS_LIST");
            pos = getArguments().getInt("EXTRA_DEFAULT_POS", 0);
        }

        // Tabs are shown only for more than one author; a single author gets the plain pager
        // layout.
        final int layoutId = (authors.size() > 1) ? R.layout.fragment_pager_with_tabs : R.layout.fragment_pager;
        View view = inflater.inflate(layoutId, container, false);
        mPager = (CViewPager) view.findViewById(R.id.pager);
        mPagerAdapter = createPagerAdapter(authors);
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(pos);

        return view;
    }

    @Override
    public void onDestroyView() {
        mPager = null;
        mPagerAdapter = null;
        super.onDestroyView();
    }

    protected CAuthorPagerAdapter createPagerAdapter(ArrayList<CAuthorData> authors) {
        // Mix mode, on by default, selects -1; otherwise 1 is passed to the adapter.
        int needSystem = getPreference(TSettings.EMixModeEnabled, true) ? -1 : 1;
        return new CAuthorPagerAdapter(this, authors, needSystem);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflateOptionsMenu(menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);
    }

    protected void inflateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.songs_icon_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // No item is handled here; returning false lets other handlers, or a subclass override,
        // process the selection.
        switch (item.getItemId()) {
            default:
                return false;
        }
    }

    @Override
    public void completeAddToPlaylistAction(final int[] arrPlayListItems) {
        // Forwards to the current page, so it needs the view to exist, since mPagerAdapter is null
        // after onDestroyView.
        mPagerAdapter.getCurrentFragment().completeAddToPlaylistAction(arrPlayListItems);
    }

    @Override
    public void onCurrentFragmentChanged(int position) {
        // The title comes from the author at the new position; a null name leaves the current
        // title unchanged.
        final String caption = mPagerAdapter.getAuthors().get(position).getName();
        if (caption != null) {
            mObserver.setTitle(caption);
        }

        CSongListFragmentBase fragment = mPagerAdapter.getCurrentFragment();
        // Each page change also asks the newly current page to check its list.
        fragment.checkList();
    }

    @Override
    public void completeRemoveAction() {
        mPagerAdapter.getCurrentFragment().completeRemoveAction();
    }

    /**
     * Unlike the other forwarders, this one tolerates the adapter having no current page yet.
     */
    public void reloadCurrentSongsList() {
        CSongListFragmentBase fragment = mPagerAdapter.getCurrentFragment();
        if (fragment != null) {
            fragment.reloadList();
        }
    }

    @Override
    public int getLoaderId() {
        return 0;
    }

    @Override
    public void onLoadFinished(int loaderId, Object data) {
        // Results that arrive after the view is destroyed are dropped.
        if (mPagerAdapter == null) {
            return;
        }
        ArrayList<Fragment> fragments = mPagerAdapter.getFragments();
        for (Fragment f : fragments) {
            // Every page that is attached and observes loaders receives the result; null entries
            // for pages not yet created are skipped.
            if ((f != null) && (f.isAdded()) && (f instanceof ILoaderObserver)) {
                ((ILoaderObserver) f).onLoadFinished(loaderId, data);
            }
        }
    }

    @Override
    public void onLoadReset(int loaderId) {
        if (mPagerAdapter == null) {
            return;
        }
        ArrayList<Fragment> fragments = mPagerAdapter.getFragments();
        for (Fragment f : fragments) {
            if ((f != null) && (f.isAdded()) && (f instanceof ILoaderObserver)) {
                ((ILoaderObserver) f).onLoadReset(loaderId);
            }
        }
    }
}
