/*
 * Shows the full guitar-songs list in the main section. newInstance takes the system flag from the
 * caller and sets ARG_NEED_ALL_LANGS to false. The activity, an IMainSongListFragmentObserver,
 * does the loading. reloadList clears the view and passes the model's songs-changed flag to the
 * load request, while reload always asks for a load with true. Results come back through
 * onLoadFinished, which handles only loader id 10, clears the model's changed flag and then shows
 * the data. Unlike the other main lists, onStart only sets the title and does not reload.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanReload;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.model.TScrollPosition;

public class CMainSongListFragment extends CSongListFragmentBase implements ICanReload {
    private IMainSongListFragmentObserver mObserver;

    /**
     * Uses the same argument keys as CMySongListFragment.newInstance; needSystem is stored as
     * given.
     */
    public static Fragment newInstance(int needSystem) {
        Fragment res = new CMainSongListFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_NEED_SYSTEM", needSystem);
        args.putBoolean("ARG_NEED_ALL_LANGS", false);
        res.setArguments(args);
        return res;
    }

    public CMainSongListFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mObserver = (IMainSongListFragmentObserver) activity;
    }


    @Override
    public void onDetach() {
        mObserver = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // No reload happens here; loading is left to reloadList, reload and the sync event.
        mObserver.setTitle(getString(R.string.guitar_songs));
    }

    @Override
    protected void restoreScrollPosition(RecyclerView view) {
        if (mLastScrollPos == null) {
            // The saved preference is read only when no position is in memory; an empty string
            // leaves it null.
            String str = getPreference(TSettings.EMainSongListScrollPos, "");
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
            // Stored after the base call has set mLastScrollPos, in the string form that
            // restoreScrollPosition parses.
            setPreference(TSettings.EMainSongListScrollPos, mLastScrollPos.toString());
        }
    }

    @Override
    public void reloadList() {
        // The list is cleared either way; the model's isSongsChanged result is passed to the
        // activity's load request.
        updateListView(null);
        mObserver.loadSongsList(getModel().isSongsChanged());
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
    protected boolean needFavOnly() {
        return false;
    }

    @Override
    protected boolean isGoToAuthorAllowed() {
        return true;
    }

    @Override
    protected int getOptionsMenuResourceId() {
        return ru.garrimex.guitarsongs.donate.R.menu.authors_icon_menu;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Runs after super so that the lookup finds the filled menu. The show-removed entry is
        // hidden for this list.
        menu.findItem(ru.garrimex.guitarsongs.donate.R.id.action_show_removed).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not handled here return false, which lets normal menu handling continue.
        boolean res = true;
        switch (item.getItemId()) {
            case ru.garrimex.guitarsongs.donate.R.id.action_choose_lang:
                mObserver.showChooseLangDialog();
                mAnalytics.createUsageEvent(getActivity(), "MainSLF::choose_lang");
                break;
            case ru.garrimex.guitarsongs.donate.R.id.action_view:
                mObserver.showViewDialog();
                break;
            case ru.garrimex.guitarsongs.donate.R.id.action_sync_with_server:
                mObserver.startSyncWithServerTask(false);
                mAnalytics.createUsageEvent(getActivity(), "MainSLF::sync_with_server");
                break;
            default:
                res = false;
                break;
        }
        return res;
    }

    @Override
    public void onLoadFinished(int loaderId, Object data) {
        // Other loader ids are ignored. The unchecked cast relies on loader 10 delivering an
        // ArrayList of CSAConnection.
        if (loaderId == 10) {
            // The flag is cleared before the list is shown.
            getModel().clearSongsChangedFlag();
            updateListView((ArrayList<CSAConnection>)data);
        }
    }

    @Override
    public void onLoadReset(int loaderId) {
        if (loaderId == 10) {
            // Only a reset of loader 10 clears the list.
            updateListView(null);
        }
    }

    @Override
    public void reload() {
        // Always passes true, and unlike reloadList it does not clear the shown list first.
        mObserver.loadSongsList(true);
    }

    @Override
    public void newEvent(Intent intent) {
        super.newEvent(intent);
        String action = intent.getAction();
        if ("ru.garrimex.guitarsongs.v2.syncWithServerComplete".equals(action)) {
            reloadList();
        }
    }
}
