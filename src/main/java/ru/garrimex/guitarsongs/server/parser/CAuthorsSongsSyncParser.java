/*
 * Parses a string JSON reply that holds one author, that author's songs and the song-author
 * connections, and feeds them to the observer in that fixed order. The author under "d" goes
 * first, and the songs under "s" and connections under "c" follow only if the observer accepts the
 * author with 0xffff. Each song and connection carries its own language id in "l", which is passed
 * alongside the converted entity. The first observer reply other than 0xffff ends parsing and
 * becomes the result.
 */
package ru.garrimex.guitarsongs.server.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.server.CBaseServletResultParser;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToAuthor;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToSAConnection;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToSong;

public class CAuthorsSongsSyncParser extends CBaseServletResultParser
{
	private final IAuthorsSongsSyncParserObserver	mObserver;

	public CAuthorsSongsSyncParser(final IAuthorsSongsSyncParserObserver observer)
	{
		mObserver = observer;
	}

	public int parse(final String jsonInput)
	{
		int res;
		if (jsonInput == null)
		{
			res = -1;
		}
		else
		{
			try
			{
				final JSONObject jsonResult = new JSONObject(jsonInput);
				final int error = checkResult(jsonResult);
				// A rejected reply is returned exactly as checkResult gave it, and nothing reaches
				// the observer.
				if (error != 0xffff)
				{
					res = error;
				}
				else
				{
					JSONObject jsonData = jsonResult.getJSONObject("d");
					final CAuthorData author = CJsonToAuthor.parse(jsonData);
					res = mObserver.authorParsed(author);
					if (res == 0xffff)
					{
						final JSONArray jsonList = jsonResult.getJSONArray("s");

						int len = jsonList.length();
						for (int i = 0; i < len; ++i)
						{
							jsonData = jsonList.getJSONObject(i);
							final CSongData song = CJsonToSong.parse(jsonData);
							final int langId = jsonData.getInt("l");
							res = mObserver.songParsed(song, langId);
							if (res != 0xffff) return res;
						}

						final JSONArray jsonCsaList = jsonResult.getJSONArray("c");
						len = jsonCsaList.length();
						for (int i = 0; i < len; ++i)
						{
							final JSONObject csa = jsonCsaList.getJSONObject(i);
							final int langId = csa.getInt("l");
							res = mObserver.connectionParsed(CJsonToSAConnection.parse(csa), langId);
							if (res != 0xffff) return res;
						}
						res = 0xffff;
					}
				}
			}
			catch (final Exception e)
			{
				// Malformed JSON, a missing key and an observer exception all map to 163.
				res = 163;
			}
		}
		return res;
	}
}
