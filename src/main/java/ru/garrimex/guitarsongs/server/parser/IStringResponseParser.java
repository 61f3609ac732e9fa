package ru.garrimex.guitarsongs.server.parser;

/**
 * RESULTS PARSER SINGLE STRING RESPONSES
 */
public interface IStringResponseParser {

    /**
     * Turns raw response text into an int and declares no checked exceptions.
     */
    int parse(String responseText);
}
