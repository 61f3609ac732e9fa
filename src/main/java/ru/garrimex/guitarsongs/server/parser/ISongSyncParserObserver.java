/*
 * Callbacks for song synchronization: each parsed song and each song-author connection arrives
 * with a version number. Both return an int, but songParsed may throw any Exception while
 * connectionParsed declares only CException.
 */
package ru.garrimex.guitarsongs.server.parser;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;

public interface ISongSyncParserObserver {
    /**
     * result contains single SONG DATA ENTITY
     * @param songData data
     */
    int songParsed(CSongData songData, int version) throws Exception;
    int connectionParsed(CSAConnection connection, int version) throws CException;
}
