/*
 * Shared base for author list screens. It owns an indexable RecyclerView with fast scroll, an
 * empty-list text, a progress bar and a multi-select CAuthorListAdapter. The fragment asks the
 * host to load through loadAuthorsList, and results come back through onLoadFinished into
 * updateListView, where null means loading. The scroll position is saved on pause and restored on
 * resume and after the first data arrives, optionally stored in preferences. A long press starts
 * multi-select with a menu chosen by the subclass; the host confirms removal, and
 * completeRemoveAction then removes the selected rows.
 */
package ru.garrimex.guitarsongs.activities.fragments.authors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.activities.CActionActivity;
import ru.garrimex.guitarsongs.activities.ILoaderObserver;
import ru.garrimex.guitarsongs.activities.fragments.authors.adapter.CAuthorListAdapter;
import ru.garrimex.guitarsongs.activities.fragments.authors.adapter.IAuthorListAdapterObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.CDataListFragment;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanReload;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanRemoveAction;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IAMultiSelectAdapterObserver;
import ru.garrimex.guitarsongs.activities.views.iListView.CIndexableRecyclerView;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.donate.R;
import ru.garrimex.guitarsongs.model.TScrollPosition;

public abstract class CAuthorListFragmentBase extends CDataListFragment implements ILoaderObserver, IAuthorListAdapterObserver, ICanReload, ICanRemoveAction, IAMultiSelectAdapterObserver {
    /**
     * Holds the attaching activity; it is null after onDetach.
     */
    protected IAuthorListFragmentBaseObserver mObserver;

    private CIndexableRecyclerView mDataListView;

    private View mEmptyListView;
    private View mProgressBar;
    /**
     * Created in onCreateView and set to null in onDestroyView. updateListView checks it, so a
     * load that finishes while there is no view does nothing.
     */
    protected CAuthorListAdapter mAdapter;

    protected abstract void removeAuthor(CAuthorData author);

    protected abstract int getActionModeMenuId();

    public abstract int getLoaderId();

    protected abstract String getTitle();

    protected abstract boolean isAuthorsChanged();

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host does not implement this observer.
        mObserver = (IAuthorListFragmentBaseObserver) activity;
    }

    @Override
    public void onDetach() {
        mObserver = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_indexable_data_list, container, false);

        // The fragment serves as both the click observer and the multi-select observer of the
        // adapter.
        mAdapter = new CAuthorListAdapter(getActivity(), this);
        mAdapter.setMultiSelectObserver(this);

        mEmptyListView = view.findViewById(R.id.noDataText);
        mProgressBar = view.findViewById(com.google.android.gms.R.id.progressBar);

        mDataListView = (CIndexableRecyclerView) view.findViewById(R.id.dataList);
        mDataListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDataListView.setFastScrollEnabled(true);
        mDataListView.setVerticalScrollBarEnabled(true);
        mDataListView.setAdapter(mAdapter);

        // The progress bar starts visible; the first non-null list passed to updateListView hides
        // it.
        mProgressBar.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onDestroyView() {
        // These references are dropped along with the view, and onCreateView rebuilds them.
        mAdapter = null;
        mEmptyListView = null;
        mProgressBar = null;
        mDataListView = null;
        super.onDestroyView();
    }

    /**
     * Returning null turns off saving the scroll position in preferences; a subclass returns a
     * settings key to turn it on.
     */
    protected TSettings getScrollPosPrefId() {
        return null;
    }

    @Override
    protected void restoreScrollPosition(RecyclerView listView) {
        TSettings id = getScrollPosPrefId();
        // The stored value is read only when no position is held in memory, so a position from the
        // current session takes priority. A missing or empty string leaves mLastScrollPos null.
        if (mLastScrollPos == null && id != null) {
            String pos = getPreference(id, "");
            if (!TextUtils.isEmpty(pos)) {
                mLastScrollPos = new TScrollPosition(pos);
            }
        }
        super.restoreScrollPosition(listView);
    }

    @Override
    protected void saveScrollPosition(RecyclerView listView) {
        // After the base call, any position held in memory is written in its string form under the
        // subclass's key.
        super.saveScrollPosition(listView);
        TSettings id = getScrollPosPrefId();
        if (mLastScrollPos != null && id != null) {
            setPreference(id, mLastScrollPos.toString());
        }
    }

    /**
     * This is the only path for showing data. Null means loading: the progress bar is shown and
     * the empty text is left as it is. An empty list shows the empty text, and a non-empty list
     * hides it.
     */
    protected void updateListView(ArrayList<CAuthorData> list) {
        if (mAdapter != null) {
            // A null adapter list means nothing has been shown yet, so there is no position to
            // save, and the saved position should be applied once data arrives.
            boolean needScrollPosition = mAdapter.getList() == null;

            boolean needProgressBar = list == null;
            // The empty view is updated only when the progress bar exists; both come from the same
            // inflated layout.
            if (mProgressBar != null) {
                if (needProgressBar) {
                    mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    if (list.size() > 0) {
                        mEmptyListView.setVisibility(View.GONE);
                    } else {
                        mEmptyListView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The position is saved before the list is replaced. Example: reload passes null after
            // data was shown, so the position is saved and the list becomes null. When the loaded
            // list arrives the adapter list is null, so that position is restored.
            if (!needScrollPosition) {
                saveScrollPosition(mDataListView);
            }
            mAdapter.setList(list);
            mDataListView.setFastScrollEnabled(true);
            mAdapter.notifyDataSetChanged();
            // Restoring is skipped while loading because the list has no rows yet.
            if (needScrollPosition && !needProgressBar) {
                restoreScrollPosition(mDataListView);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        mObserver.setTitle(getTitle());

        // Reloads when nothing is loaded, when the first or last entry is null, or when the
        // subclass reports changed authors; otherwise the shown list is kept.
        if (!isListCompletlyLoaded() || isAuthorsChanged()) {
            reloadList();
        }
    }

    protected void reloadList() {
        updateListView(null);
        // Passing false asks for a normal load; reload passes true for a forced one.
        mObserver.loadAuthorsList(this, false);
    }

    @Override
    public void reload() {
        updateListView(null);
        mObserver.loadAuthorsList(this, true);
    }

    /**
     * An empty list counts as complete, and a list whose first or last slot is null counts as
     * partly loaded. Only the two ends are checked.
     */
    protected boolean isListCompletlyLoaded() {
        boolean completlyLoaded = true;
        // This needs the view to exist, because mAdapter is null before onCreateView and after
        // onDestroyView.
        ArrayList list = mAdapter.getList();
        if (list == null) {
            completlyLoaded = false;
        } else {
            int count = list.size();
            if (count == 0) {
                completlyLoaded = true;
            } else {
                Object first = list.get(0);
                Object last = list.get(count - 1);
                if (last == null || first == null) {
                    completlyLoaded = false;
                }
            }
        }
        return completlyLoaded;
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreScrollPosition(mDataListView);
    }

    @Override
    public void onPause() {
        // The position is saved first. Ending action mode here means a selection does not survive
        // leaving the screen.
        saveScrollPosition(mDataListView);
        finishActionMode();
        super.onPause();
    }

    @Override
    public void completeRemoveAction() {
        // Runs after the host confirms. Every selected row is removed from the adapter, but
        // removeAuthor runs only once per GUID, so selected authors that share a GUID are deleted
        // once.
        ArrayList<CAuthorData> list = mAdapter.getSelectedItems();
        Set<UUID> removedSongsId = new HashSet<>();
        for (CAuthorData author : list) {
            mAdapter.remove(author);
            if (!removedSongsId.contains(author.getGuid())) {
                removedSongsId.add(author.getGuid());
                removeAuthor(author);
            }
        }
        // When the last row is gone, passing the same empty list shows the empty text.
        if(mAdapter.getItemCount() == 0){
            updateListView(mAdapter.getList());
        }
        finishActionMode();
        mAnalytics.createUsageEvent(getActivity(), "AuthLFB::remove_compl");
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        int menuId = getActionModeMenuId();
        // The mode is stored for finishActionMode and cleared in onDestroyActionMode.
        mActionMode = mode;

        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(menuId, menu);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menuItemRemove:
                mObserver.onRemoveSelectedItemsAction(ru.garrimex.common.R.string.areYouSureToDelete);
                mAnalytics.createUsageEvent(getActivity(), "AuthLFB::remove");
                break;
            case R.id.menuItemGoToAuthor:
                // Go-to-author uses only the first selected item.
                CAuthorData author = (CAuthorData) mAdapter.getSelectedItems().get(0);
                if (author != null) {
                    startActivity(CActionActivity.newInstance(getActivity(), author, -1));
                } else {
                    mAnalytics.createErrorEvent("ALFB::onActionItemClicked", "author==null");
                }
                // The action mode ends whether or not an author was found.
                mode.finish();
                mAnalytics.createUsageEvent(getActivity(), "AuthLFB::go_to_auth");
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mActionMode = null;
    }

    @Override
    public void onLoadFinished(int loaderId, Object data) {
        // Results for other loader ids are ignored, so one host can serve several lists.
        if (loaderId == getLoaderId()) {
            // This is an unchecked cast; the host must deliver an ArrayList of CAuthorData for
            // this id.
            updateListView((ArrayList<CAuthorData>) data);
        }
    }

    @Override
    public void onLoadReset(int loaderId) {
        if (loaderId == getLoaderId()) {
            // On reset the list is cleared and the progress bar is shown.
            updateListView(null);
        }
    }

    @Override
    public void onClick(int position) {
        // The host receives the whole list and the position, not only the tapped author.
        mObserver.onAuthorClicked(this, mAdapter.getList(), position);
    }

    @Override
    public void onLongClick(View view, int position) {
        int menuId = getActionModeMenuId();
        // A menu id of 0 turns off multi-select, and CAuthorsSubsetListFragment returns 0.
        if (menuId != 0) {
            mAdapter.activateMultiSelectMode(position);
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // The host activity starts the action mode.
        return mObserver.startActionMode(callback);
    }

    @Override
    public void newEvent(Intent event) {
        super.newEvent(event);
        String action = event.getAction();
        // reloadList clears the list and asks for a normal load; a subclass may react further
        // after this call.
        if ("ru.garrimex.guitarsongs.v2.syncWithServerComplete".equals(action)) {
            reloadList();
        }
    }

}
