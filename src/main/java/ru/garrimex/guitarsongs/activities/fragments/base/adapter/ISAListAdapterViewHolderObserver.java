/*
 * Lets a song row holder report a star tap to its adapter by position.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

public interface ISAListAdapterViewHolderObserver extends IDataListAdapterViewHolderObserver
{
    void onStarClick(int position);
}
