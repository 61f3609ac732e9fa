package ru.garrimex.guitarsongs.server.parser;

import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;

/**
 * RESULTS PARSER WHILE AUTHORS SINGLE SYNCHRONIZE
 */
public interface IAuthorsSyncParserObserver {

    /**
     * Any checked Exception may escape, unlike the CException-only authorParsed of the bunch
     * observer.
     */
    int authorParsed(CAuthorData authorData) throws Exception;
}
