/*
 * Host callbacks for song rows, adding a tap on the row's star.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

public interface ISAListAdapterObserver extends IDataListAdapterObserver
{
    void onStarClick(int position);
}
