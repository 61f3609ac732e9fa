/*
 * Parses a string JSON reply that holds a sync time and a list of accords, and passes them to the
 * observer. After checkResult accepts the reply with 0xffff, the "t" time is reported first. Each
 * "rd" element is then converted by CJsonToAccord and passed on in list order, and the first
 * observer reply other than 0xffff stops the loop and is returned.
 */
package ru.garrimex.guitarsongs.server.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CAccordData;
import ru.garrimex.guitarsongs.server.CBaseServletResultParser;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToAccord;

public class CAccordsSyncParser extends CBaseServletResultParser
{
	private final IAccordsSyncParserObserver  mObserver;

	public CAccordsSyncParser(final IAccordsSyncParserObserver observer)
	{
		mObserver = observer;
	}

	public int parse(final String jsonInput)
	{
		int error;
		if (jsonInput == null)
		{
			// Null input returns -1 and the observer is never called.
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
					final int syncTime = jsonResult.getInt("t");
					mObserver.syncTimeParsed(syncTime);

					final JSONArray jsonList = jsonResult.getJSONArray("rd");
					final int len = jsonList.length();
					for (int i = 0; i < len; ++i)
					{
						final JSONObject object = jsonList.getJSONObject(i);
						final CAccordData accord = CJsonToAccord.parse(object);
						final int res = mObserver.accordParsed(accord);
						if (res != 0xffff)
						{
							error = res;
							break;
						}
					}
				}
			}
			catch (final Exception e)
			{
				// Any exception, from parsing or from the observer, becomes 158, so a reply that
				// lacks "rd" still reaches syncTimeParsed before failing.
				error = 158;
			}
		}
		return error;
	}
}
