/*
 * Screen listing the songs of a user named in the launching intent. On first creation it places a
 * CUserSongsListFragment for that name. loadUserSongsList sets the title and reruns loader 6 with
 * a given name. Loader results and resets are handed, tagged with the loader id, to the current
 * fragment when it implements ILoaderObserver.
 */
package ru.garrimex.guitarsongs.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;

import ru.garrimex.guitarsongs.activities.fragments.usersongs.CUserSongsListFragment;
import ru.garrimex.guitarsongs.activities.fragments.usersongs.IUserSongsListFragmentObserver;
import ru.garrimex.guitarsongs.donate.R;
import ru.garrimex.guitarsongs.loaders.CUserSongsLoader;

/**
 * Окно, отображающее произведения пользователя
 */
public class CUserSongsActivity extends CCommonActivity implements LoaderManager.LoaderCallbacks<Object>, IUserSongsListFragmentObserver {

    @Override
    protected void updateCurrentFragment() {
    }

    @Override
    public String getName() {
        return "UserSongs";
    }

    public static Intent newInstance(Context context, String userName) {
        Intent intent = new Intent(context, CUserSongsActivity.class);
        // The same key is read back in onCreate and passed on to the fragment.
        intent.putExtra("EXTRA_USER_NAME", userName);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_holder_second);

        // Dereferenced without a check, so the layout must give this activity an action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Skipped on recreation, when the fragment manager restores the existing fragment instead
        // of a second one being added.
        if (savedInstanceState == null) {
            String userName = getIntent().getStringExtra("EXTRA_USER_NAME");
            Fragment fragment = CUserSongsListFragment.newInstance(userName);
            openFragment(fragment, false);
        }
    }

    /**
     * Принудительно загрузить произведения для выбранного пользователя
     */
    @Override
    public void loadUserSongsList(String userName) {
        // Null or empty names show the anonymous title; the name itself still goes to the loader
        // unchanged.
        if (TextUtils.isEmpty(userName)) {
            setTitle(getString(R.string.anonymous));
        }
        else {
            setTitle(userName);
        }

        Bundle bundle = new Bundle();
        bundle.putString("KEY_USER_NAME", userName);
        // restartLoader drops any existing loader with id 6 and builds a new one through
        // onCreateLoader, so each call reloads, even for the same name.
        getSupportLoaderManager().restartLoader(6, bundle, this);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return super.startSupportActionMode(callback);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // args is the bundle built in loadUserSongsList; id is not checked, as 6 is the only id
        // restarted here.
        return new CUserSongsLoader(this, args.getString("KEY_USER_NAME"));
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        Fragment fragment = getCurrentFragment();
        // Fragments of other types do not receive the result.
        if (fragment instanceof ILoaderObserver) {
            ((ILoaderObserver) fragment).onLoadFinished(loader.getId(), data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ILoaderObserver) {
            ((ILoaderObserver) fragment).onLoadReset(loader.getId());
        }
    }

}
