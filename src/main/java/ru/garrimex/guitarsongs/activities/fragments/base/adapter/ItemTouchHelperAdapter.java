/*
 * Receives swipe dismissals and drag moves by position, for the adapter to apply to its list.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

public interface ItemTouchHelperAdapter
{
    void onItemDismiss(int position);
    void onItemMove(int fromPosition, int toPosition);
}
