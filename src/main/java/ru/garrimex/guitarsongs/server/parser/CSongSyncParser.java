/*
 * Parses a string JSON reply of songs under "s" and song-author connections under "c", and passes
 * each to the observer with that element's "l" language id. All songs are delivered before any
 * connection. The first observer reply other than 0xffff is returned immediately. If checkResult
 * rejects the reply, its code is returned and nothing is parsed.
 */
package ru.garrimex.guitarsongs.server.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.server.CBaseServletResultParser;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToSAConnection;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToSong;

public class CSongSyncParser extends CBaseServletResultParser  implements IStringResponseParser
{
	private final ISongSyncParserObserver	mObserver;

	public CSongSyncParser(final ISongSyncParserObserver observer)
	{
		mObserver = observer;
	}

	@Override
	public int parse(final String jsonInput)
	{
		int error;
		if (jsonInput == null)
		{
			// Null input returns -1.
			error = -1;
		}
		else
		{
			try
			{
				final JSONObject jsonResult = new JSONObject(jsonInput);
				error = checkResult(jsonResult);
				if (error == 0xffff)
				{
					final JSONArray jsonList = jsonResult.getJSONArray("s");

					int len = jsonList.length();
					for (int i = 0; i < len; ++i)
					{
						final JSONObject jsonData = jsonList.getJSONObject(i);
						final CSongData song = CJsonToSong.parse(jsonData);
						// The language id is read from the raw element alongside the CJsonToSong
						// conversion, so a missing "l" throws and ends in 163.
						final int langId = jsonData.getInt("l");
						final int res = mObserver.songParsed(song, langId);
						if (res != 0xffff) {
							return res;
						}
					}

					final JSONArray jsonCsaList = jsonResult.getJSONArray("c");
					len = jsonCsaList.length();
					for (int i = 0; i < len; ++i)
					{
						final JSONObject csa = jsonCsaList.getJSONObject(i);
						final int langId = csa.getInt("l");
						final CSAConnection connection = CJsonToSAConnection.parse(csa);
						final int res = mObserver.connectionParsed(connection, langId);
						if (res != 0xffff) {
							return res;
						}
					}

				}
			}
			catch (final Exception e)
			{
				// 163 covers malformed JSON, missing keys and observer exceptions alike.
				error = 163;
			}
		}
		return error;
	}
}
