/*
 * Callback that receives each parsed CAuthorExtData record during synchronization and returns an
 * int result.
 */
package ru.garrimex.guitarsongs.server.parser;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorExtData;

public interface IAedSyncParserObserver {
    int aedParsed(CAuthorExtData aed) throws CException;
}
