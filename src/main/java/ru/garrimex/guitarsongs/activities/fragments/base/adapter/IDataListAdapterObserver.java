/*
 * Host callbacks for a plain tap and a long press, by row position.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

import android.view.View;

public interface IDataListAdapterObserver
{
    void onClick(int position);
    void onLongClick(View view, int position);
}
