/*
 * Callback for each nickname record parsed during synchronization; it may throw any Exception.
 */
package ru.garrimex.guitarsongs.server.parser;

import ru.garrimex.guitarsongs.dbengine.entities.CNicknameData;

public interface INicknamesSyncParserObserver {

    int nicknameParsed(CNicknameData data) throws Exception;
}
