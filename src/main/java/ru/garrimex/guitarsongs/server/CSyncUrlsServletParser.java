/*
 * Gives each URL entity from the "u" array of a server reply to the observer, keyed by the string
 * form of its song GUID. The method returns the code from checkResult unless an exception ends the
 * parse first.
 */
package ru.garrimex.guitarsongs.server;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CUrlData;
import ru.garrimex.guitarsongs.server.parser.IUrlsSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToUrl;

public class CSyncUrlsServletParser extends CBaseServletResultParser
{
	private final IUrlsSyncParserObserver mObserver;
	
	public CSyncUrlsServletParser(IUrlsSyncParserObserver observer)
	{
		super();
		mObserver = observer;
	}
	
	public int parse(String jsonInput)
	{
		if (jsonInput == null)
		{
			return -1;
		}
		
		try
		{
			JSONObject jsonResult = new JSONObject(jsonInput);
			Log.d(this.toString(), "Number of entries " + jsonResult.length());
			
			int errorCode = checkResult(jsonResult);
			if (errorCode == 65535)
			{
				JSONArray comments = jsonResult.getJSONArray("u");
				
				int lenght = comments.length();
				for (int i = 0; i < lenght; ++i)
				{
					JSONObject jsonObject = comments.getJSONObject(i);
					CUrlData data = CJsonToUrl.parse(jsonObject);
					// Elements are offered in array order, and the loop goes on to the end
					// whatever the observer does with each one.
					mObserver.urlParsed(data.getSongGuid().toString(), data);
				}
			}
			
			return errorCode;
		}
		catch (CException e)
		{
			// Handlers are tried in order, so CException gives 104 and JSONException gives 157.
			// The catch-all Exception maps anything else, such as a runtime failure inside the
			// loop, to 106.
			return 104;
		}
		catch (JSONException e)
		{
			return 157;
		}
		catch (Exception e)
		{
			return 106;
		}
	}
}
