/*
 * Writes a string body to a file as bytes in the platform default charset, replacing any content
 * and closing the stream even on failure.
 */
package ru.garrimex.guitarsongs.converters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CTxtSongWriter implements ISongWriter {
	
	@Override
	public void write(File file, String body) throws IOException {
		OutputStream os = new FileOutputStream(file);
		try {
			byte[] buffer = body.getBytes();
			os.write(buffer, 0, buffer.length);
		} finally {
			os.close();
		}
	}

}
