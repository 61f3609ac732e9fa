/*
 * Resolves a MIME type for a URL or path from the text after the last dot of its last path
 * segment, asking the platform MimeTypeMap first and falling back to a small local table for the
 * app's own extensions.
 */
package ru.garrimex.guitarsongs.activities.utils;

import android.webkit.MimeTypeMap;

public class CAMime {

	public static String getMimeType(String url) {
		String type = null;
		String extension = getFileExtensionFromUrl(url);
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
		}
		if(type==null){
			type = getMimeFromLocalMap(extension);
		}
		return type;
	}

	/**
	 * A path with no slash or no dot gives "". For example, "a/song.gs2" gives "gs2", but
	 * "song.gs2" gives "" because only text after a slash is examined. A null url throws on
	 * lastIndexOf.
	 */
	public static String getFileExtensionFromUrl(String url) {
		String ext;
		int slashPos = url.lastIndexOf('/');
		if (slashPos < 0) {
			ext = "";
		} else {
			String filename = url.substring(slashPos + 1);
			int dotPos = filename.lastIndexOf('.');
			if (dotPos < 0) {
				ext = "";
			} else {
				ext = filename.substring(dotPos + 1);
			}
		}

		return ext;
	}

	private static String getMimeFromLocalMap(String extension) {
		String mime = null;
		if (extension.equals("bin")) {
			mime = "file/bin";
		} else if (extension.equals("gs") || extension.equals("gs2")) {
			mime = "gs/backup";
		}
		return mime;
	}

}
