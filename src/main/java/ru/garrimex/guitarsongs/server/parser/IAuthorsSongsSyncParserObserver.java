package ru.garrimex.guitarsongs.server.parser;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;

/**
 * Observer for authors, songs and connections; the song and connection callbacks also receive a
 * version number.
 */
public interface IAuthorsSongsSyncParserObserver {
    /**
     * result contains single AUTHOR DATA ENTITY
     * @param authorData data
     */
    int authorParsed(CAuthorData authorData) throws Exception;
    /**
     * result contains single SONG DATA ENTITY
     * @param songData data
     */
    int songParsed(CSongData songData, int version) throws Exception;
    /**
     * Only CException may escape here, while the other two callbacks allow any Exception.
     */
    int connectionParsed(CSAConnection connection, int version) throws CException;
}
