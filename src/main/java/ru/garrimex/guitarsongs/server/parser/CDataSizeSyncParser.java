/*
 * Parses a string JSON reply that holds record counts and an end sync time, followed by three
 * random-related values, and reports them through two observer calls. parseMaxProgress gets
 * languages, authors, songs, connections, accords and then the time, which is not the order the
 * keys are read. parseRandom follows with "rn", "rs" and "ss".
 */
package ru.garrimex.guitarsongs.server.parser;

import org.json.JSONObject;

import ru.garrimex.guitarsongs.server.CBaseServletResultParser;

public class CDataSizeSyncParser extends CBaseServletResultParser
{
	private final IDataSizeParserObserver  mObserver;

	public CDataSizeSyncParser(final IDataSizeParserObserver observer)
	{
		mObserver = observer;
	}

	public int parse(final String jsonInput)
	{
		int error;
		if (jsonInput == null)
		{
			// Null input returns 99 here, not -1.
			error = 99;
		}
		else
		{
			try
			{
				final JSONObject jsonResult = new JSONObject(jsonInput);
				error = checkResult(jsonResult);
				if (error == 0xffff)
				{
					final int authorsCount = jsonResult.getInt("ac");
					final int songsCount = jsonResult.getInt("sc");
					final int csasCount = jsonResult.getInt("cc");
					final int accordsCount = jsonResult.getInt("ar");
					final int languagesCount = jsonResult.getInt("lc");
					final int endSyncTime = jsonResult.getInt("t");

					mObserver.parseMaxProgress(languagesCount, authorsCount, songsCount, csasCount, accordsCount, endSyncTime);

					final int random = jsonResult.getInt("rn");
					final String rsString = jsonResult.getString("rs");
					final String ssString = jsonResult.getString("ss");
					mObserver.parseRandom(random, rsString, ssString);
				}
			}
			catch (final Exception e)
			{
				// If a key after "t" is missing, parseMaxProgress has already been called by the
				// time 161 is returned.
				error = 161;
			}
		}
		return error;
	}
}
