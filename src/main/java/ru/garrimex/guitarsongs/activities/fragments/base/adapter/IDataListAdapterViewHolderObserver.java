/*
 * What a row holder calls on its adapter: tap, long press, and the inherited multi-select tap.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

import android.view.View;

public interface IDataListAdapterViewHolderObserver extends IAMultiselectAdapterViewHolderObserver
{
    void onClick(int position);
    void onLongClick(View view, int position);
}
