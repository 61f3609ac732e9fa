/*
 * Joins the song–author list callbacks with the drag-start callback that the playlist adapter
 * forwards.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders.adapter;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.ISAListAdapterObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.OnStartDragListener;

public interface IPlaylistAdapterObserver extends ISAListAdapterObserver, OnStartDragListener {

}
