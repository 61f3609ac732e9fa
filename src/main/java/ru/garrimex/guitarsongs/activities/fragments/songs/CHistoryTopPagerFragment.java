/*
 * Hosts a tabbed view pager for the history section and relays calls between the activity and the
 * pages. On attach the activity is cast to IABaseFragmentObserver, and on start that observer sets
 * the title. The pager and its CHistoryTopPagerAdapter are built in onCreateView and dropped in
 * onDestroyView. Page-change, add-to-playlist and remove calls go only to the adapter's current
 * page, while loader results and resets go to every added page that observes loaders. The current
 * page index is kept in the saved state bundle so it survives recreation.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.garrimex.common.R;
import ru.garrimex.guitarsongs.activities.ILoaderObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.CDataListFragment;
import ru.garrimex.guitarsongs.activities.fragments.base.CModelFragment;
import ru.garrimex.guitarsongs.activities.fragments.base.IABaseFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanAddToPlaylistAction;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanRemoveAction;
import ru.garrimex.guitarsongs.activities.fragments.songs.adapter.CHistoryTopPagerAdapter;
import ru.garrimex.guitarsongs.activities.fragments.songs.adapter.IBasePagerAdapterObserver;
import ru.garrimex.guitarsongs.activities.views.viewpager.CViewPager;

public class CHistoryTopPagerFragment extends CModelFragment implements
		ILoaderObserver, ICanAddToPlaylistAction, ICanRemoveAction,
		IBasePagerAdapterObserver {
	/**
	 * Set in onCreateView and cleared in onDestroyView, so it holds a value only while the view
	 * exists.
	 */
	private CViewPager mPager;
	/**
	 * Created with this fragment as its IBasePagerAdapterObserver. It is null outside the view's
	 * lifetime, and the loader callbacks check for that.
	 */
	protected CHistoryTopPagerAdapter mPagerAdapter;
	/**
	 * The hosting activity. The cast in onAttach throws ClassCastException if the activity does
	 * not implement IABaseFragmentObserver.
	 */
	protected IABaseFragmentObserver mObserver;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		mObserver = (IABaseFragmentObserver) activity;
	}

	@Override
	public void onDetach() {
		mObserver = null;
		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs after onAttach, so mObserver is already set here.
		mObserver.setTitle(getString(R.string.root_menu_history));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The adapter is nulled together with the view, so nothing is saved once the view has been
		// destroyed.
		if (mPagerAdapter != null) {
			// the pager reopens on the page that was current
			int position = mPager.getCurrentItem();
			outState.putInt("EXTRA_DEFAULT_POS", position);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(ru.garrimex.guitarsongs.donate.R.layout.fragment_pager_with_tabs,
				container, false);
		// Starts on the first page, or on the index saved by onSaveInstanceState; for example, a
		// user on page 2 reopens on page 2.
		int pos = 0;
		if (savedInstanceState != null) {
			pos = savedInstanceState.getInt("EXTRA_DEFAULT_POS", 0);
		}
		mPager = (CViewPager) view.findViewById(ru.garrimex.guitarsongs.donate.R.id.pager);
		mPagerAdapter = new CHistoryTopPagerAdapter(getContext(), this);
		mPager.setAdapter(mPagerAdapter);
		// Called after setAdapter so that the index refers to the adapter's pages.
		mPager.setCurrentItem(pos);
		return view;
	}

	@Override
	public void onDestroyView() {
		mPager = null;
		mPagerAdapter = null;
		super.onDestroyView();
	}

	@Override
	public void onCurrentFragmentChanged(int position) {
		// Only a CSongListFragmentBase page is asked to check its list; other page types are left
		// alone.
		CDataListFragment fragment = mPagerAdapter.getCurrentFragment();
		if (fragment instanceof CSongListFragmentBase) {
			((CSongListFragmentBase) fragment).checkList();
		}
	}
	
	@Override
	public void completeAddToPlaylistAction(int[] folderIds) {
		// Forwards to the visible page only; if that page cannot take the action, the call does
		// nothing.
		CDataListFragment fragment = mPagerAdapter.getCurrentFragment();
		if (fragment instanceof ICanAddToPlaylistAction) {
			((ICanAddToPlaylistAction) fragment)
					.completeAddToPlaylistAction(folderIds);
		}
	}
	
	@Override
	public void completeRemoveAction() {
		CDataListFragment fragment = mPagerAdapter.getCurrentFragment();
		if (fragment instanceof ICanRemoveAction) {
			((ICanRemoveAction) fragment).completeRemoveAction();
		}
	}

	@Override
	public int getLoaderId() {
		return 0;
	}


	@Override
	public void onLoadFinished(int loaderId, Object data) {
		// Results can arrive after onDestroyView has nulled the adapter; in that case they are
		// dropped.
		if (mPagerAdapter == null) {
			return;
		}
		List<Fragment> fragments = mPagerAdapter.getFragments();
		for (Fragment f : fragments) {
			// Null slots and pages not yet added are skipped. Each remaining loader-observing page
			// gets the same loaderId and data.
			if (f != null && f.isAdded()
					&& f instanceof ILoaderObserver) {
				((ILoaderObserver) f).onLoadFinished(loaderId,
						data);
			}
		}
	}

	@Override
	public void onLoadReset(int loaderId) {
		if (mPagerAdapter != null) {
			List<Fragment> fragments = mPagerAdapter.getFragments();
			for (Fragment f : fragments) {
				if (f != null && f.isAdded() && f instanceof ILoaderObserver) {
					((ILoaderObserver) f).onLoadReset(loaderId);
				}
			}
		}
	}
}
