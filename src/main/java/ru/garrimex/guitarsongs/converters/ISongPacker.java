/*
 * Declares conversion to strings of a single song connection, of a folder with its playlist
 * entries, and of a list of favourite connections.
 */
package ru.garrimex.guitarsongs.converters;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;

public interface ISongPacker {
    public String packSongs(CSAConnection song);
    public String packPlaylist(CFolderData folder, ArrayList<CPlaylistData> songs);
    public String packFavGuids(ArrayList<CSAConnection> songIds);
}
