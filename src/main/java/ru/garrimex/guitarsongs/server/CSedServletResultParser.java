/*
 * Converts each element of the "s" array with CJsonToSed and hands it to the observer in array
 * order, but only after checkResult reports success. An observer result other than 65535 ends the
 * loop and is returned. Otherwise the code from checkResult is returned.
 */
package ru.garrimex.guitarsongs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.server.parser.ISedSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToSed;

public class CSedServletResultParser extends CBaseServletResultParser
{
	private final ISedSyncParserObserver mObserver;
	
	
	public CSedServletResultParser(ISedSyncParserObserver observer)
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
				JSONArray jsonList = jsonResult.getJSONArray("s");
				
				int lenght = jsonList.length();
				for (int i = 0; i < lenght; ++i)
				{
					JSONObject jsonObject = jsonList.getJSONObject(i);
					int res = mObserver.sedParsed(CJsonToSed.parse(jsonObject));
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
			// JSON failures give 164 and CException gives 166, so the caller can tell a malformed
			// reply from a failure while converting or delivering an element.
			return 164;
		}
		catch (CException e1)
		{
			return 166;
		}
	}
}
