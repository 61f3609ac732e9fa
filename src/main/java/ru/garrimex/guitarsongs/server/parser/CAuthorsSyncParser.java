/*
 * Parses a string JSON reply that lists authors under "a", converts each with CJsonToAuthor and
 * passes it to the observer in order. The result is checkResult's code when that isn't 0xffff.
 * Otherwise it is 0xffff once every author is accepted, or the first observer reply that isn't
 * 0xffff.
 */
package ru.garrimex.guitarsongs.server.parser;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.server.CBaseServletResultParser;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToAuthor;

public class CAuthorsSyncParser extends CBaseServletResultParser implements IStringResponseParser
{
	@SuppressWarnings("unused")
	private final Context	mContext;
	private final IAuthorsSyncParserObserver	mObserver;

	public CAuthorsSyncParser(final Context context, final IAuthorsSyncParserObserver observer)
	{
		mContext = context;
		mObserver = observer;
	}

	@Override
	public int parse(final String jsonInput)
	{
		int error;
		if (jsonInput == null)
		{
			// Null input returns -1 before any parsing.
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
					final JSONArray jsonList = jsonResult.getJSONArray("a");
					final int len = jsonList.length();
					for (int i = 0; i < len; ++i)
					{
						final JSONObject jsonData = jsonList.getJSONObject(i);
						final CAuthorData author = CJsonToAuthor.parse(jsonData);
						final int res = mObserver.authorParsed(author);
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
				// The exception text goes to analytics under this class's tag before the fixed
				// code 159 is returned.
				CAApplication.getInstance().getAnalytics().createErrorEvent("CAuthorsSyncParser", e.toString());
				error = 159;
			}
		}
		return error;
	}
}
