/*
 * Shows song or author search results in a single fragment holder and runs each search through a
 * loader whose result goes to whichever fragment is current. The launching intent picks the first
 * fragment. Later search requests either swap to the other kind of result fragment when the mode
 * changes, or restart the matching loader with the trimmed text. Loader id 4 means song search and
 * 5 means author search, and onSearchButtonClicked, onCreateLoader and the analytics event all
 * rely on that mapping. Clicking an author opens a separate screen for that author.
 */
package ru.garrimex.guitarsongs.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.view.ActionMode;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.activities.fragments.authors.CAuthorListFragmentBase;
import ru.garrimex.guitarsongs.activities.fragments.authors.IAuthorListFragmentBaseObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.ISAListFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.search.CAuthorSearchListFragment;
import ru.garrimex.guitarsongs.activities.fragments.search.CSongSearchListFragment;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.donate.R;
import ru.garrimex.guitarsongs.loaders.CAuthorSearchLoader;
import ru.garrimex.guitarsongs.loaders.CSongSearchLoader;

public class CSearchActivity extends CCommonActivity
	implements LoaderManager.LoaderCallbacks<Object>,
		IAuthorListFragmentBaseObserver, ISAListFragmentObserver {

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static Intent newInstance(Context context, String searchText, boolean isArtistsSearchMode, boolean fullTextSearch) {
		Intent intent = new Intent(context, CSearchActivity.class);
		intent.putExtra("EXTRA_SEARCH_TEXT", searchText);
		intent.putExtra("EXTRA_IS_ARTISTS_SEARCH_MODE", isArtistsSearchMode);
		intent.putExtra("EXTRA_FULL_TEXT_SEARCH", fullTextSearch);
		return intent;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_holder);
		android.support.v7.app.ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true); //support for ActionBar
		bar.setHomeButtonEnabled(true);
		// Only on first creation; after recreation the fragment manager restores the existing
		// fragment, so adding one here would duplicate it.
		if(savedInstanceState == null) {
			String searchText = getIntent().getStringExtra("EXTRA_SEARCH_TEXT");
			boolean isArtistsSearchMode = getIntent().getBooleanExtra("EXTRA_IS_ARTISTS_SEARCH_MODE", false);
			boolean fullTextSearch = getIntent().getBooleanExtra("EXTRA_FULL_TEXT_SEARCH", false);
			Fragment fr;
			// Author search takes only the text; the full-text flag applies to song search alone.
			if(isArtistsSearchMode)
				fr = CAuthorSearchListFragment.newInstance(searchText);
			else
				fr = CSongSearchListFragment.newInstance(searchText, fullTextSearch);
			openFragment(fr, false);
		}
	}

	@Override
	public String getName() {
		return "Search";
	}

	@Override
	protected void updateCurrentFragment() {
	}

	@Override
	public void onSearchButtonClicked(String searchText, boolean isArtistsSearchMode, boolean fullTextSearch) {
		Fragment currentFragment = getCurrentFragment();
		// When the requested mode differs from the shown fragment, the fragment is swapped and no
		// loader is restarted on this path; the new fragment gets the untrimmed text.
		if(isArtistsSearchMode && currentFragment instanceof CSongSearchListFragment) {
			Fragment newFragment = CAuthorSearchListFragment.newInstance(searchText);
			replaceFragment(newFragment, false);
		}
		else if(!isArtistsSearchMode && currentFragment instanceof CAuthorSearchListFragment) {
			Fragment newFragment = CSongSearchListFragment.newInstance(searchText, fullTextSearch);
			replaceFragment(newFragment, false);
		}
		else {
			// Trimming happens only when the shown fragment already matches the mode, e.g. " abba
			// " becomes "abba" for both the title and the loader.
			searchText = searchText.trim();
			setTitle(searchText); //title=search text
			//loader parameters
			Bundle bundle = new Bundle();
			bundle.putString("KEY_SEARCH_TEXT", searchText);
			bundle.putBoolean("KEY_FULL_TEXT_SEARCH", fullTextSearch);
			// restartLoader drops any load still running under the same id, so only the latest
			// query for that mode delivers results.
			int loaderId = isArtistsSearchMode ? 5 : 4;
			getSupportLoaderManager().restartLoader(loaderId, bundle, this);
			// The full-text flag is logged only for song search, e.g. "loader=4, full=true" versus
			// "loader=5".
			mAnalytics.createStatisticEvent("search", "loader=" + loaderId + (loaderId == 4 ? ", full=" + fullTextSearch : ""));
		}
	}

	@Override
	public ActionMode startActionMode(ActionMode.Callback callback) {
		// Starts the action mode through the support implementation and returns it.
		return super.startSupportActionMode(callback);
	}

	@Override
	public Loader onCreateLoader(int loaderId, Bundle bundle) {
		boolean isFullTextSearch = false;
		AsyncTaskLoader loader = null;
		//loader params
		isFullTextSearch = bundle.getBoolean("KEY_FULL_TEXT_SEARCH");
		if (loaderId == 5) {
			String searchText = bundle.getString("KEY_SEARCH_TEXT");
			loader = new CAuthorSearchLoader(this, searchText);
		}
		else if(loaderId == 4) {
			String searchText = bundle.getString("KEY_SEARCH_TEXT");
			loader = new CSongSearchLoader(this, searchText, isFullTextSearch);
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		// Results reach only the fragment current at delivery time, and only if it implements
		// ILoaderObserver; otherwise they are dropped.
		Fragment currentFragment = getCurrentFragment();
		if(currentFragment instanceof  ILoaderObserver)
			((ILoaderObserver) currentFragment).onLoadFinished(loader.getId(), data);
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {
		Fragment currentFragment = getCurrentFragment();
		if(currentFragment instanceof  ILoaderObserver)
			((ILoaderObserver) currentFragment).onLoadReset(loader.getId());
	}

	@Override
	public void onAuthorClicked(CAuthorListFragmentBase sender, ArrayList<CAuthorData> authorList, int pos) {
		// pos must be a valid index into authorList; a null entry is logged as an error instead of
		// opening a screen.
		CAuthorData author = authorList.get(pos);
		if(author != null)
			startActivity(CActionActivity.newInstance(getActivity(), author, -1));
		else
			mAnalytics.createErrorEvent("SA::onAuthorClicked", "author==null");
	}

	@Override
	public void loadAuthorsList(ILoaderObserver sender, boolean force) {
		((CAuthorSearchListFragment)getCurrentFragment()).reload();
	}
}
