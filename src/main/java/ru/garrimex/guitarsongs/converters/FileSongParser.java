/*
 * Marker interface for song parsers that read a single file; it adds no methods.
 */
package ru.garrimex.guitarsongs.converters;

public interface FileSongParser extends ISongParser {
}
