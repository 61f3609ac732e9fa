/*
 * Contract for a song source: parse runs with a progress tracker and reports whether anything was
 * found, after which the four getters return the collected songs, folders, playlist entries and
 * favourites.
 */
package ru.garrimex.guitarsongs.converters;

import java.util.List;

import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.taskmanager.IProgressTracker;

public interface ISongParser {
    public boolean parse(IProgressTracker progressTracker);
    public List<CSAConnection> getSongs();
    public List<CFolderData> getFolders();
    public List<CPlaylistData> getPlaylists();
    public List<CSAConnection> getFavs();
}
