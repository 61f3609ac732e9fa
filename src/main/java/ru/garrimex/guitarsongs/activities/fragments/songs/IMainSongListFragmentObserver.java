/*
 * Extends the song list host contract with view and language dialogs, a server sync and a load
 * with a patriotic flag.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

public interface IMainSongListFragmentObserver extends ISongListFragmentObserver
{
    void showViewDialog();
    void startSyncWithServerTask(boolean showDialog);
    void showChooseLangDialog();
    void loadSongsList(boolean loadPatriotic);
}
