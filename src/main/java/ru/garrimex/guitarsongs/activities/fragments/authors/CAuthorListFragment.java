/*
 * Main author list screen built on CAuthorListFragmentBase. It adds an options menu for server
 * sync, language, view settings, removed items and help, and keeps its scroll position under its
 * own settings key. It deletes authors through the author table and the shared model. The hosting
 * activity must implement IAuthorListFragmentObserver and does the loading; results return through
 * the base loader callbacks and are matched by loader id 1. When a server sync completes, a forced
 * reload follows.
 */
package ru.garrimex.guitarsongs.activities.fragments.authors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.List;

import ru.garrimex.common.R;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.CActionActivity;
import ru.garrimex.guitarsongs.activities.CHelpActivity;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanReload;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;

public class CAuthorListFragment extends CAuthorListFragmentBase implements ICanReload {
    /**
     * This is set in onAttach and cleared in onDetach, so calls through it work only while
     * attached. The base class keeps its own reference to the same activity under a wider type.
     */
    private IAuthorListFragmentObserver mObserver;

    public static Fragment newInstance() {
        CAuthorListFragment fragment = new CAuthorListFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the hosting activity does not implement this
        // observer.
        mObserver = (IAuthorListFragmentObserver) activity;
    }

    @Override
    public void onDetach() {
        mObserver = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework would not call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected TSettings getScrollPosPrefId() {
        return TSettings.EAuthorScrollPos;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.guitar_songs);
    }

    @Override
    protected boolean isAuthorsChanged() {
        // The base onStart uses this model flag, together with the load state, to decide whether
        // to reload.
        return getModel().isAuthorsChanged();
    }

    @Override
    public void reload() {
        // Passing true asks the host for a forced load. Unlike the base reload, this override does
        // not clear the list first, so the progress bar is not shown.
        mObserver.loadAuthorsList(this, true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(ru.garrimex.guitarsongs.donate.R.menu.authors_icon_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for unknown items lets the activity or other fragments handle them.
        boolean handled = true;
        switch (item.getItemId()) {
            case ru.garrimex.guitarsongs.donate.R.id.action_sync_with_server:
                mObserver.startSyncWithServerTask(false);
                mAnalytics.createUsageEvent(getActivity(), "AuthLF::sync_with_server");
                break;
            case ru.garrimex.guitarsongs.donate.R.id.action_choose_lang:
                mObserver.showChooseLangDialog();
                mAnalytics.createUsageEvent(getActivity(), "AuthLF::choose_lang");
                break;
            case ru.garrimex.guitarsongs.donate.R.id.action_view:
                mObserver.showViewDialog();
                break;
            case ru.garrimex.guitarsongs.donate.R.id.action_show_removed:
                startActivity(CActionActivity.newInstance(getActivity(), 4));
                break;
            case ru.garrimex.guitarsongs.donate.R.id.action_help:
                startActivity(new Intent(getActivity(), CHelpActivity.class));
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected void removeAuthor(CAuthorData author) {
        // Deletes every visible author that has the same name as the selected one, not only that
        // row. Hidden authors are always skipped.
        try {
            CADbTableAuthor authorsTable = mDbEngine.getTableAuthor();
            List<CAuthorData> list = authorsTable.getByName(author.getName());
            // Mix mode is treated as on when it is unset. Example: given three same-name authors
            // (system, user and hidden), mix on deletes only the system one; mix off deletes the
            // system and user ones; the hidden one stays in both cases.
            boolean removeAll = !CSettings.getPreference(getContext(), TSettings.EMixModeEnabled, true);
            for (CAuthorData sameNameAuthor : list) {
                if (!sameNameAuthor.isHidden()) {
                    if (sameNameAuthor.isSystem() || removeAll) {
                        getModel().deleteAuthor(mDbEngine, sameNameAuthor);
                    }
                }
            }
        } catch (CException e) {
            // An exception from the lookup or from a deletion ends the loop, so later same-name
            // authors are kept; the error is only logged.
            CAApplication.getInstance().getLogger().writeLog(e.toString());
        }
    }

    @Override
    protected int getActionModeMenuId() {
        return ru.garrimex.guitarsongs.donate.R.menu.authors_context_menu;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case ru.garrimex.guitarsongs.donate.R.id.menuItemRemove:
                // This only sends the confirmation request and logs no analytics event, unlike the
                // base handler. Other ids, such as go-to-author, go to the base class.
                mObserver.onRemoveSelectedItemsAction(R.string.areYouSureToDelete);
                handled = true;
                break;
            default:
                handled = super.onActionItemClicked(mode, item);
                break;
        }
        return handled;
    }

    @Override
    public int getLoaderId() {
        // This must match the id the host reports with loaded data; the base onLoadFinished
        // ignores results with any other id.
        return 1;
    }

    @Override
    public void onClickItemInMultiSelectMode() {
        //ignore
    }

    @Override
    public void newEvent(Intent event) {
        super.newEvent(event);
        String action = event.getAction();
        // By this point the base handler has already cleared the list and asked for a normal load;
        // this adds a forced load after it.
        if ("ru.garrimex.guitarsongs.v2.syncWithServerComplete".equals(action)) {
            reload();
        }
    }

}
