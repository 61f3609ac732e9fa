/*
 * Receives a row tap made in multi-select mode, with its view and position.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

import android.view.View;

public interface IAMultiselectAdapterViewHolderObserver
{
    void onClickItemInMultiSelectMode(View view, int position);
}
