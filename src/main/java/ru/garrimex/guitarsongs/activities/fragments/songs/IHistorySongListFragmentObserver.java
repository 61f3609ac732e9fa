/*
 * Host callback through which a history song list asks for its songs to be loaded.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import ru.garrimex.guitarsongs.activities.fragments.base.ISAListFragmentObserver;

public interface IHistorySongListFragmentObserver extends ISAListFragmentObserver
{
    void loadHistorySongsList();
}
