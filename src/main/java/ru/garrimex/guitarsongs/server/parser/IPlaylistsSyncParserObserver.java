/*
 * Callbacks for playlist synchronization. One receives each parsed playlist entry and the other
 * each parsed folder. Both return an int and may throw CException.
 */
package ru.garrimex.guitarsongs.server.parser;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;

public interface IPlaylistsSyncParserObserver {
    int playlistDataParsed(CPlaylistData data) throws CException;
    int folderParsed(CFolderData folder) throws CException;
}
