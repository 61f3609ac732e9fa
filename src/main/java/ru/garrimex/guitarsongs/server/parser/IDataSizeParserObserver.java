/*
 * Receives the per-kind counts of data a synchronization will transfer, plus one random song's id,
 * text and audio link.
 */
package ru.garrimex.guitarsongs.server.parser;

import ru.garrimex.common.error.CException;

/**
 * RESULT PARSER FOR GETTING SYNCHRONIZE DATA SIZE
 */
public interface IDataSizeParserObserver {
    /**
     * Each argument is a separate count, presumably used to size progress for that kind of entity.
     */
    void parseMaxProgress(int prms,
                          int authors,
                          int songs,
                          int urls,
                          int links,
                          int commentsCount) throws CException;

    void parseRandom(int songId, String songText, String audioLink);
}
