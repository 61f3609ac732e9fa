/*
 * Contract for saving a string body to a given file.
 */
package ru.garrimex.guitarsongs.converters;

import java.io.File;
import java.io.IOException;

public interface ISongWriter {
	public void write(File file, String body) throws IOException;
}
