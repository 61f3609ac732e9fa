/*
 * Host hook that starts a support action mode for multi-selection.
 */
package ru.garrimex.guitarsongs.activities.fragments.base;

import android.support.v7.view.ActionMode;

public interface IMultiselectFragmentObserver {
   ActionMode startActionMode(ActionMode.Callback callback);
}
