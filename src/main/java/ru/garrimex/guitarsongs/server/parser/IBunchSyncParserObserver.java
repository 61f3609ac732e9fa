/*
 * Receives every entity parsed from a bunch synchronization response: authors, songs with a
 * version, comments with their song GUID and position, song-author connections, nicknames, and
 * per-song URL lists. Each handler returns an int and may throw CException. parseComplete carries
 * the sync time and may throw any Exception.
 */
package ru.garrimex.guitarsongs.server.parser;

import java.util.ArrayList;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CCommentData;
import ru.garrimex.guitarsongs.dbengine.entities.CNicknameData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.entities.CUrlData;

/**
 * RESULTS PARSER WHILE BUNCH SYNCHRONIZE
 */
public interface IBunchSyncParserObserver {
    /**
     * result contains single AUTHOR DATA ENTITY
     * @param authorData data
     */
    int authorParsed(CAuthorData authorData) throws CException;
    /**
     * result contains single SONG DATA ENTITY
     * @param songData data
     */
    int songParsed(CSongData songData, int version) throws CException;

    int commentParsed(String songGuid, int position, CCommentData commentData) throws CException;
    int connectionParsed(CSAConnection connection, int version) throws CException;
    int nicknameParsed(CNicknameData nicknameData) throws CException;
    /**
     * Unlike IUrlsSyncParserObserver.urlParsed, all URLs of one song arrive together as a single
     * list.
     */
    int urlsParsed(String songGuid, ArrayList<CUrlData> urls) throws CException;

    /**
     * Its throws clause is wider than the CException declared by the other handlers here.
     */
    void parseComplete(int syncTime) throws Exception;
}
