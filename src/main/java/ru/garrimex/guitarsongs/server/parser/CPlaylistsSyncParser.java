/*
 * Parses a string JSON reply of playlist folders and playlist data, sending every folder under "f"
 * to the observer before any playlist under "s". Each element is converted by CJsonToFolder or
 * CJsonToPlaylistData. The first observer reply other than 0xffff is returned at once; otherwise
 * the checkResult code is returned.
 */
package ru.garrimex.guitarsongs.server.parser;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.server.CBaseServletResultParser;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToFolder;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToPlaylistData;

public class CPlaylistsSyncParser extends CBaseServletResultParser {
	private final IPlaylistsSyncParserObserver mObserver;

	public CPlaylistsSyncParser(final IPlaylistsSyncParserObserver observer) {
		mObserver = observer;
	}

	public int parse(final String jsonInput) {
		int error;
		if (jsonInput == null) {
			error = -1;
		} else {
			try {
				final JSONObject jsonResult = new JSONObject(jsonInput);

				// Logs how many top-level keys the reply has, tagged with this object's
				// toString().
				Log.d(toString(), "Number of entries " + jsonResult.length());
				error = checkResult(jsonResult);
				if (error == 0xffff) {
					final JSONArray jsonList = jsonResult.getJSONArray("f");
					int len = jsonList.length();
					for (int i = 0; i < len; ++i) {
						final JSONObject jsonData = jsonList.getJSONObject(i);
						int res = mObserver.folderParsed(CJsonToFolder.parse(jsonData));
						if (res != 0xffff) {
							return res;
						}
					}

					final JSONArray jsonPlaylistsList = jsonResult
							.getJSONArray("s");
					len = jsonPlaylistsList.length();
					for (int i = 0; i < len; ++i) {
						final JSONObject jsonData = jsonPlaylistsList.getJSONObject(i);
						int res = mObserver.playlistDataParsed(CJsonToPlaylistData.parse(jsonData));
						if (res != 0xffff) {
							return res;
						}
					}
				}
			} catch (final Exception e) {
				// Any exception, including a missing "f" or "s" array, returns 162.
				error = 162;
			}
		}
		return error;
	}
}
