/*
 * Callback that asks for a drag to begin for the given row holder.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener
{
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
