/*
 * Concrete folder list that reads every folder from the folder table and does not offer renaming.
 * It fills the hooks of CFolderListFragmentBase. It loads data into the adapter and toggles the
 * empty-list placeholder, deletes through the same table, and hides the share action in selection
 * mode. It adds an options item that asks the host to collect a title for a new virtual folder.
 * The host then calls completeAppendVirtualFolderAction to insert the folder and refresh the list.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableFolder;

public class CFolderListFragment extends CFolderListFragmentBase
{
    @Override
    protected boolean isEditActionAllowed()
    {
        // Returning false keeps the edit action hidden even when exactly one folder is selected.
        return false;
    }

    @Override
    protected void updateListView()
    {
        ArrayList<CFolderData> list;

        // Any exception from the table yields an empty list, so the screen shows the placeholder
        // rather than failing.
        try
        {
            CADbTableFolder favFolderTable = mDbEngine.getTableFolder();
            list = favFolderTable.getAllFoldersForView();
        }
        catch (Exception e)
        {
            list = new ArrayList<>();
        }

        // The placeholder is visible only when the list is empty.
        if (list.size()>0)
        {
            mEmptyListView.setVisibility(View.GONE);
        }
        else
        {
            mEmptyListView.setVisibility(View.VISIBLE);
        }

        mAdapter.setList(list);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getTitle()
    {
        return getString(R.string.root_menu_folders);
    }

    @Override
    protected void deleteFolder(CFolderData folder)
    {
        // Any exception is caught here and not reported. The base class still removes the item
        // from the adapter and then reloads the list from the table.
        try
        {
            CADbTableFolder folderTable = mDbEngine.getTableFolder();
            folderTable.delete(folder);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        // The base call inflates the context menu, which must happen before the share item can be
        // looked up and hidden.
        boolean res = super.onCreateActionMode(mode, menu);

        MenuItem shareItem = menu.findItem(ru.garrimex.guitarsongs.donate.R.id.menuItemShare);
        shareItem.setVisible(false);

        return res;
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(ru.garrimex.guitarsongs.donate.R.menu.folders_icon_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result=false;

        int id = item.getItemId();

        switch (id)
        {
            case ru.garrimex.guitarsongs.donate.R.id.action_append_vitual_folder:
                // The host collects the folder title and later calls
                // completeAppendVirtualFolderAction with it.
                mObserver.onAppendVirtualFolderAction();
                mAnalytics.createUsageEvent(getActivity(), "FoldLF::append_virtual_folder");
                result=true;
                break;
            default:
                result=super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    public void completeAppendVirtualFolderAction(String title)
    {
        // Inserts through the model, then reloads the whole list so the new folder appears.
        getModel().insertFolder(mDbEngine, title, true);
        updateListView();

        mAnalytics.createStatisticEvent("appendVirtFolder", title);
    }
}
