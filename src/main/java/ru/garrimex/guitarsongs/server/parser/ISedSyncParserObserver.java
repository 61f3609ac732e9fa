/*
 * Callback that receives each parsed CSongExtData record during synchronization and returns an int
 * result.
 */
package ru.garrimex.guitarsongs.server.parser;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CSongExtData;

public interface ISedSyncParserObserver {
    int sedParsed(CSongExtData sed) throws CException;
}
