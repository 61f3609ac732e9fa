/*
 * Abstract base for folder lists shown in a RecyclerView, with a multi-select action mode for
 * removal and renaming. Subclasses supply the title, the data loading into mAdapter, deletion, and
 * whether editing is allowed. A long click starts multi-select. Each selection change then sets
 * which of the edit and remove items are visible. Remove asks the host to confirm, and the host
 * calls back completeRemoveAction. Edit asks the host to show an input dialog tagged
 * EDIT_FOLDER_DIALOG, whose reply comes back through inputDialogButtonPressed. The host activity
 * must implement IFolderListFragmentObserver.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.activities.dialogs.IInputDialogObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.CDataListFragment;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanRemoveAction;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IAMultiSelectAdapterObserver;
import ru.garrimex.guitarsongs.activities.fragments.folders.adapter.CFolderListAdapter;
import ru.garrimex.guitarsongs.activities.fragments.folders.adapter.IFolderListAdapterObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableFolder;
import ru.garrimex.guitarsongs.donate.R;

public abstract class CFolderListFragmentBase extends CDataListFragment
        implements IInputDialogObserver, ICanRemoveAction, IAMultiSelectAdapterObserver, IFolderListAdapterObserver
{
    protected View mEmptyListView;
    private RecyclerView mDataListView;
    protected CFolderListAdapter mAdapter;

    private MenuItem mEditItem;
    private MenuItem mRemoveItem;
    protected IFolderListFragmentObserver mObserver;

    public CFolderListFragmentBase()
    {
    }

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);

        // The cast throws ClassCastException if the host does not implement
        // IFolderListFragmentObserver.
        mObserver=(IFolderListFragmentObserver)activity;
    }

    @Override
    public void onDetach()
    {
        mObserver=null;

        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Required so that onCreateOptionsMenu and onOptionsItemSelected in subclasses are called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View result = inflater.inflate(R.layout.fragment_data_list, container, false);

        // A new adapter is created with each view, so its list is null until updateListView fills
        // it. onStart relies on this.
        mAdapter = new CFolderListAdapter(this.getActivity(), this);
        mAdapter.setMultiSelectObserver(this);

        View progressBar;
        // The placeholder and the progress bar start hidden. This class never shows the progress
        // bar, and the placeholder is later toggled by updateListView through mEmptyListView,
        // which is the same view.
        View noDataText = result.findViewById(R.id.noDataText);
        noDataText.setVisibility(View.GONE);
        progressBar=result.findViewById(com.google.android.gms.R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        mEmptyListView = result.findViewById(R.id.noDataText);
        mDataListView = (RecyclerView) result.findViewById(R.id.dataList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mDataListView.setLayoutManager(layoutManager);
        mDataListView.setAdapter(mAdapter);

        return result;
    }

    @Override
    public void onDestroyView()
    {
        mAdapter=null;

        mEmptyListView=null;
        mDataListView=null;

        super.onDestroyView();
    }


    @Override
    public void onStart()
    {
        super.onStart();

        mObserver.setTitle(getTitle());

        // The data loads only when the current adapter has no list yet. That happens after a new
        // view is created, but not on a restart that keeps the existing view.
        if (mAdapter.getList()==null)
        {
            updateListView();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Restores the position saved in onPause, so returning to the screen keeps the scroll
        // place.
        restoreScrollPosition(mDataListView);
    }

    @Override
    public void onPause()
    {
        saveScrollPosition(mDataListView);

        super.onPause();
    }

    protected abstract boolean isEditActionAllowed();

    protected abstract void updateListView();

    protected abstract String getTitle();

    protected abstract void deleteFolder(CFolderData folder);

    @Override
    public void completeRemoveAction()
    {
        // Each selected folder is deleted from storage and from the adapter. After that the action
        // mode ends and the list is reloaded from storage.
        ArrayList<CFolderData> items = mAdapter.getSelectedItems();

        // Only the last deleted folder's name reaches the statistic event. With an empty selection
        // the event carries an empty string.
        String name="";
        for (CFolderData entity : items)
        {
            name=entity.getName();

            deleteFolder(entity);
            mAdapter.remove(entity);
        }

        finishActionMode();

        updateListView();

        mAnalytics.createStatisticEvent("removeFolder", name);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        // Keeps the mode so onClick can detect selection mode and finishActionMode can end it.
        mActionMode = mode;

        MenuInflater inflater = mode.getMenuInflater();

        inflater.inflate(R.menu.folders_context_menu, menu);

        // Cached so onClickItemInMultiSelectMode can change their visibility without a menu
        // reference.
        mEditItem = menu.findItem(R.id.menuItemEdit);
        mRemoveItem = menu.findItem(R.id.menuItemRemove);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Returning false reports that the menu was not changed here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        boolean result=false;

        switch (item.getItemId())
        {
            case R.id.menuItemRemove:
                mObserver.onRemoveSelectedItemsAction();
                result=true;

                mAnalytics.createUsageEvent(getActivity(), "FavFoldLF::remove");
                break;
            case R.id.menuItemEdit:
                // get(0) needs at least one selected item. The edit item is shown only when
                // exactly one folder is selected and the subclass allows editing.
                ArrayList<CFolderData> items = mAdapter.getSelectedItems();

                mObserver.showInputDialog("EDIT_FOLDER_DIALOG", getString(ru.garrimex.common.R.string.input_folder_name),
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, items.get(0).getName());
                result=true;

                mAnalytics.createUsageEvent(getActivity(), "FavFoldLF::edit");
                break;
        }

        return result;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        mActionMode = null;
    }


    @Override
    public void onClick(int position)
    {
        // While selection mode is active, taps are handled by the adapter's multi-select logic, so
        // folders are not opened.
        if (mActionMode==null)
        {
            CFolderData item = mAdapter.getItem(position);

            mObserver.onFolderClicked(item);
        }
    }

    @Override
    public void onLongClick(View view, int position)
    {
        mAdapter.activateMultiSelectMode(position);
    }

    @Override
    public void onClickItemInMultiSelectMode()
    {
        // With one selected item, edit follows isEditActionAllowed and remove is shown. With two
        // or more, only remove is shown. With zero, the items keep their current visibility.
        int numSelected = mAdapter.getSelectedItemCount();

        if (numSelected>0)
        {
            if (numSelected==1)
            {
                mEditItem.setVisible(isEditActionAllowed());
                mRemoveItem.setVisible(true);
            }
            else
            {
                mEditItem.setVisible(false);
                mRemoveItem.setVisible(true);
            }

        }
    }


    @Override
    public ActionMode startActionMode(ActionMode.Callback callback)
    {
        return mObserver.startActionMode(callback);
    }

    @Override
    public void inputDialogButtonPressed(String tag, String text)
    {
        // Empty input and dialogs with other tags are ignored, so the selection stays active.
        if (!TextUtils.isEmpty(text))
        {
            if ("EDIT_FOLDER_DIALOG".equals(tag))
            {
                // The folder being renamed is the single selected item, the same one whose name
                // prefilled the dialog.
                CFolderData folder = mAdapter.getSelectedItems().get(0);

                folder.setName(text);
                // The sync time is reset to 0 with the new name before the row is updated.
                folder.setSyncTime(0);

                // An update failure is ignored. The action mode still ends and the list reloads
                // from storage, which then shows the stored name.
                try
                {
                    CADbTableFolder folderTable = mDbEngine.getTableFolder();
                    folderTable.update(folder);
                }
                catch (Exception e)
                {

                }

                finishActionMode();
                updateListView();

                mAnalytics.createStatisticEvent("editFolder", text);
            }
        }
    }
}
