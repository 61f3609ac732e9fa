package ru.garrimex.guitarsongs.server.parser;

import ru.garrimex.guitarsongs.dbengine.entities.CAccordData;

/**
 * RESULTS PARSER WHILE ACCORDS SINGLE SYNCHRONIZE
 */
public interface IAccordsSyncParserObserver {
    /**
     * result contains single ACCORD DATA ENTITY
     * @param accord entity
     */
    int accordParsed(CAccordData accord) throws Exception;

    /**
     * Called with a plain int time and declares no checked exceptions, unlike accordParsed.
     */
    void syncTimeParsed(int time);
}
