/*
 * Callback for one parsed URL record, delivered together with the GUID of the song it belongs to.
 */
package ru.garrimex.guitarsongs.server.parser;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CUrlData;

public interface IUrlsSyncParserObserver {
    int urlParsed(String songGuid, CUrlData url) throws CException;
}
