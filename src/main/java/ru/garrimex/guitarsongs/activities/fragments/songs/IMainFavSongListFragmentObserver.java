/*
 * Host callbacks for the main favourites song list: loading the list, showing its view dialog and
 * starting a server sync.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import ru.garrimex.guitarsongs.activities.fragments.base.ISAListFragmentObserver;

public interface IMainFavSongListFragmentObserver extends ISAListFragmentObserver
{
    void loadMainFavSongsList();
    void showFavViewDialog();
    void startSyncWithServerTask(boolean showDialog);
}
