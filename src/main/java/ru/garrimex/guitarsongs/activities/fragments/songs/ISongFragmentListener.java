/*
 * Listener notified when a single song's data has changed.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;

public interface ISongFragmentListener
{
    void onSongDataChanged(CSAConnection item);
}
