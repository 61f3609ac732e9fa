/*
 * Turns a server reply into an int result code. When checkResult succeeds, each element of the "a"
 * array is converted by CJsonToAed and passed to the observer in array order. A failed check is
 * returned as is, and the array is not read.
 */
package ru.garrimex.guitarsongs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.server.parser.IAedSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToAed;

public class CAedServletResultParser extends CBaseServletResultParser
{
	private final IAedSyncParserObserver mObserver;
	
	public CAedServletResultParser(IAedSyncParserObserver observer)
	{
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
			int errorCode = checkResult(jsonResult);
			if (errorCode == 65535)
			{
				JSONArray jsonList = jsonResult.getJSONArray("a");
				
				int lenght = jsonList.length();
				for (int i = 0; i < lenght; ++i)
				{
					JSONObject jsonObject = jsonList.getJSONObject(i);
					int res = mObserver.aedParsed(CJsonToAed.parse(jsonObject));
					// Any observer result other than 65535 becomes the parse result, and the
					// remaining elements are skipped.
					if (res != 65535)
					{
						errorCode = res;
						break;
					}
				}
			}
			
			return errorCode;
		}
		catch (JSONException e)
		{
			return 168;
		}
		catch (CException e1)
		{
			return 169;
		}
	}
}
