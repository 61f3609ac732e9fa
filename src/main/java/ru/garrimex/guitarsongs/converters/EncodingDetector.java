/*
 * Guesses a text file's charset name from its first 1024 bytes, returning either "UTF-8" or
 * "windows-1251"; for a directory it examines only the first entry that listFiles returns.
 */
package ru.garrimex.guitarsongs.converters;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class EncodingDetector {
	public static String detect(File file) {
		// Kept for an empty or unlistable directory and when opening or reading fails; those
		// errors are logged, not thrown.
		String result = "UTF-8";
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null && files.length > 0) {
				result = detect(files[0]);
			}
		} else {
			InputStream stream;
			try {
				stream = new FileInputStream(file);
				byte[] buf = new byte[1024];
				int len = stream.read(buf);
				stream.close();
				result = detect(buf, len);
			} catch (FileNotFoundException e) {
				Log.e("EncodingDetector", e.getMessage());
			} catch (IOException e) {
				Log.e("EncodingDetector", e.getMessage());
			}
		}
		return result;
	}

	private static String detect(byte[] buffer, int len) throws IOException {
		String result = "windows-1251";
		int kUTF = 0;
		int kOther = 0;
		for (int i = 0; i < len; i++) {
			if (buffer[i] < 0) {
				if ((buffer[i] == (byte)-47) || (buffer[i] == (byte)-48)) {
					kUTF++; 
				} else {
					kOther++;
				}
			}
		}
		if ((kOther >= 3) && (buffer[0] == (byte)-17)  && (buffer[1] == (byte)-69) && (buffer[2] == (byte)-65)) {
			result = "UTF-8";
		} else {
			// Example: 10 negative bytes, 4 of them -47 or -48, gives 4/10 = 0.4 > 0.3, so UTF-8;
			// an empty file (len -1) counts nothing and stays windows-1251.
			if ((kUTF > 0) && (((double)kUTF / (double)(kUTF + kOther)) > 0.3)) {
				result = "UTF-8";
			}
		}
		return result;
	}
}
