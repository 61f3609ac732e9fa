/*
 * Host callbacks the multi-select adapter relies on: the ActionMode callbacks it forwards,
 * startActionMode when selection begins, and a notice after each change that leaves items
 * selected.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public interface IAMultiSelectAdapterObserver
{
    void onClickItemInMultiSelectMode();
    public boolean onCreateActionMode(ActionMode mode, Menu menu);
    public boolean onPrepareActionMode(ActionMode mode, Menu menu);
    public boolean onActionItemClicked(ActionMode mode, MenuItem item);
    public void onDestroyActionMode(ActionMode mode);
    public ActionMode startActionMode(ActionMode.Callback callback);
}
