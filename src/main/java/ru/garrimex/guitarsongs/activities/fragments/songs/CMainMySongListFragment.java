/*
 * Shows the user's own songs in the main section and lets them import songs from files. Each start
 * sets the title and reloads: the list is cleared and the activity, an
 * IMainMySongListFragmentObserver, is asked to load the songs. The scroll position is kept in a
 * preference key of its own. The menu offers a view dialog, import from file and server sync; sync
 * is shown only when a sync email exists. Import takes two steps: the menu asks the activity to
 * start it, and completeImportFromFileAction later receives the chosen paths and starts the import
 * task with no author.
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

import ru.garrimex.common.R;
import ru.garrimex.common.billing.CBillingHelper;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.fragments.base.CSAListFragmentBase;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanImportFromFileAction;
import ru.garrimex.guitarsongs.model.TScrollPosition;

public class CMainMySongListFragment extends CSAListFragmentBase implements ICanImportFromFileAction {
    /**
     * Cast from the activity in onAttach and cleared in onDetach, so it is usable only between
     * those calls.
     */
    private IMainMySongListFragmentObserver mObserver;
    /**
     * Cached in onCreateOptionsMenu and toggled in onPrepareOptionsMenu, which depends on that
     * order.
     */
    private MenuItem mSyncWithServerItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mObserver = (IMainMySongListFragmentObserver) activity;
    }


    @Override
    public void onDetach() {
        mObserver = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        mObserver.setTitle(getString(R.string.my_songs));
        reloadList();
    }

    @Override
    protected void restoreScrollPosition(RecyclerView view) {
        if (mLastScrollPos == null) {
            // The stored preference is read only when no position is in memory. An empty string
            // leaves mLastScrollPos null, so the base restores nothing from it.
            String str = getPreference(TSettings.EMainMySongListScrollPos, "");
            if (!TextUtils.isEmpty(str)) {
                mLastScrollPos = new TScrollPosition(str);
            }
        }
        super.restoreScrollPosition(view);
    }

    @Override
    protected void saveScrollPosition(RecyclerView view) {
        super.saveScrollPosition(view);
        if (mLastScrollPos != null) {
            // Written after the base call has filled mLastScrollPos, in the string form that
            // restoreScrollPosition parses back.
            setPreference(TSettings.EMainMySongListScrollPos, mLastScrollPos.toString());
        }
    }

    public void reloadList() {
        // Empties the list, then requests the load from the activity. updateListView is not
        // overridden in this class, so the base behaviour applies.
        updateListView(null);
        mObserver.loadMainMySongsList();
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
    protected int getOptionsMenuResourceId() {
        return ru.garrimex.guitarsongs.donate.R.menu.main_my_songs_icon_menu;
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mSyncWithServerItem = menu.findItem(ru.garrimex.guitarsongs.donate.R.id.action_sync_with_server);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        String email = CBillingHelper.getEmailForSyncFavourites(CAApplication
                .getInstance());
        // Sync is offered only when the billing helper returns a non-empty email for sync.
        mSyncWithServerItem.setVisible(!TextUtils.isEmpty(email));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not handled here return false, which lets normal menu handling continue.
        boolean res = true;
        switch (item.getItemId()) {
            case ru.garrimex.guitarsongs.donate.R.id.action_view:
                mObserver.showMyViewDialog();
                break;
            case ru.garrimex.guitarsongs.donate.R.id.action_sync_with_server:
                mObserver.startSyncWithServerTask(false);
                mAnalytics.createUsageEvent(getActivity(), "MMSLF::sync_with_server");
                break;
            case ru.garrimex.guitarsongs.donate.R.id.action_import_from_file:
                mObserver.onImportFromFileAction();
                mAnalytics.createUsageEvent(getActivity(), "MainMySLF::import_from_file");
                break;
            default:
                res = false;
                break;
        }
        return res;
    }

    @Override
    public int getLoaderId() {
        return 15;
    }

    @Override
    public void newEvent(Intent intent) {
        super.newEvent(intent);
        String action = intent.getAction();
        if ("ru.garrimex.guitarsongs.v2.syncWithServerComplete".equals(action)) {
            // A finished server sync reloads the list so that it shows the synced songs.
            reloadList();
        }
    }

    @Override
    public void completeImportFromFileAction(String filePaths) {
        // Passes a null author, while CMyAuthorPagerFragment passes its current author. filePaths
        // is passed on as the single string received.
        CAApplication.getInstance().startImportFromFileTask(null, filePaths);
    }
}
