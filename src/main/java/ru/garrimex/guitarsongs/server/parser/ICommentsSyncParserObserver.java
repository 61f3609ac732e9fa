/*
 * Callback for one parsed comment, passed together with the GUID of the song it belongs to and a
 * version number.
 */
package ru.garrimex.guitarsongs.server.parser;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CCommentData;

public interface ICommentsSyncParserObserver {
    int commentParsed(String songGuid, int version, CCommentData comment) throws CException;
}
