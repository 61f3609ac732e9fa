/*
 * Callback for one parsed CSongData record, passed together with a uid string; it returns an int.
 */
package ru.garrimex.guitarsongs.server.parser;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;

public interface IMsdSyncParserObserver {
    int msdParsed(String uid, CSongData msd) throws CException;
}
