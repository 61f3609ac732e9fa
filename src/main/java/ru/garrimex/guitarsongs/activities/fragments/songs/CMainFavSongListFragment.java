/*
 * Shows the favourites song list in the main section and adds its own menu and scroll persistence.
 * On every start it sets the title and reloads: the list is emptied, then the activity, an
 * IMainFavSongListFragmentObserver, is asked to load the favourites. Each updateListView call
 * makes the activity rebuild the options menu, so share is shown only for a non-empty list and
 * sync only when a sync email exists. The scroll position is written to a preference key of its
 * own and read back when none is held in memory. A sync-complete broadcast received through
 * newEvent triggers the same reload.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.common.billing.CBillingHelper;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.fragments.base.CSAListFragmentBase;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.model.TScrollPosition;

public class CMainFavSongListFragment extends CSAListFragmentBase {
    /**
     * Cast from the activity in onAttach and cleared in onDetach. Every list reload and menu
     * rebuild goes through it.
     */
    private IMainFavSongListFragmentObserver mObserver;
    /**
     * Both menu items are cached in onCreateOptionsMenu so that onPrepareOptionsMenu can toggle
     * them; that method relies on this having run first.
     */
    private MenuItem mShareItem;
    private MenuItem mSyncWithServerItem;

    public CMainFavSongListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mObserver = (IMainFavSongListFragmentObserver) activity;
    }


    @Override
    public void onDetach() {
        mObserver = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        mObserver.setTitle(getString(R.string.favourites));
        reloadList();
    }

    @Override
    protected void restoreScrollPosition(RecyclerView view) {
        if (mLastScrollPos == null) {
            // The stored preference is used only when no position is held yet. An empty string
            // means nothing was saved and leaves mLastScrollPos null.
            String str = getPreference(TSettings.EMainFavSongListScrollPos, "");
            if (!TextUtils.isEmpty(str)) {
                mLastScrollPos = new TScrollPosition(str);
            }
        }
        super.restoreScrollPosition(view);
    }

    @Override
    protected void saveScrollPosition(RecyclerView view) {
        // The base call fills mLastScrollPos first. It is then stored in its string form, which
        // restoreScrollPosition parses back through the TScrollPosition constructor.
        super.saveScrollPosition(view);
        if (mLastScrollPos != null) {
            setPreference(TSettings.EMainFavSongListScrollPos, mLastScrollPos.toString());
        }
    }

    public void reloadList() {
        // Clears the shown list first, then asks the activity to load the favourites.
        updateListView(null);
        mObserver.loadMainFavSongsList();
    }

    @Override
    protected void updateListView(ArrayList<CSAConnection> data) {
        super.updateListView(data);
        // Every list change, including the clear in reloadList, has the activity rebuild the menu
        // so that the share item's visibility is checked again.
        mObserver.invalidateOptionsMenu();
    }

    @Override
    protected boolean isStarInItemsAvailable() {
        // Returns false, while the other main lists in this package return true.
        return false;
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
    protected int getOptionsMenuResourceId() {
        return ru.garrimex.guitarsongs.donate.R.menu.main_fav_songs_icon_menu;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mShareItem = menu.findItem(ru.garrimex.guitarsongs.donate.R.id.menuItemShare);
        mSyncWithServerItem = menu.findItem(ru.garrimex.guitarsongs.donate.R.id.action_sync_with_server);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Share is hidden while the list is empty, for example right after reloadList clears it.
        mShareItem.setVisible(!mAdapter.isEmpty());
        String email = CBillingHelper.getEmailForSyncFavourites(CAApplication
                .getInstance());
        // Sync is offered only when the billing helper returns a non-empty email for syncing
        // favourites.
        mSyncWithServerItem.setVisible(!TextUtils.isEmpty(email));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not listed here return false, which lets normal menu handling continue.
        boolean res = true;
        switch (item.getItemId()) {
            case ru.garrimex.guitarsongs.donate.R.id.action_view:
                mObserver.showFavViewDialog();
                break;
            case ru.garrimex.guitarsongs.donate.R.id.action_sync_with_server:
                mObserver.startSyncWithServerTask(false);
                mAnalytics.createUsageEvent(getActivity(), "MFSLF::sync_with_server");
                break;
            case ru.garrimex.guitarsongs.donate.R.id.menuItemShare:
                // Sharing goes ahead only when the feature is available; otherwise the purchase
                // flow for that feature is started instead.
                if (mObserver.getAdsController()
                        .isSharePlaylistsAvailable()) {
                    mObserver.shareItems("afv");
                    mAnalytics.createUsageEvent(getActivity(), "MFSLF::shareAFV");
                } else {
                    mObserver.getAdsController().buySharePlaylistsFeature(
                            mObserver.getActivity());
                }
                break;
            default:
                res = false;
                break;
        }
        return res;
    }

    @Override
    public int getLoaderId() {
        return 11;
    }

    @Override
    public void newEvent(Intent intent) {
        super.newEvent(intent);
        String action = intent.getAction();
        // After a server sync finishes, the list is reloaded so that it shows the synced data.
        if ("ru.garrimex.guitarsongs.v2.syncWithServerComplete".equals(action)) {
            reloadList();
        }
    }
}
