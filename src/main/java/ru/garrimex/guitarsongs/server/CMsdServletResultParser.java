/*
 * Sends the "s" array of a server reply to the observer one element at a time. Each element goes
 * as a CJsonToMsd entity together with its decoded author name, and parse returns a result code.
 * Returning anything but 65535 from the observer halts the loop, and that value becomes the
 * result.
 */
package ru.garrimex.guitarsongs.server;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.server.parser.IMsdSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToMsd;

public class CMsdServletResultParser extends CBaseServletResultParser
{
	private final IMsdSyncParserObserver mObserver;
	
	public CMsdServletResultParser(IMsdSyncParserObserver observer)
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
					
					// The author stays null when "au" is absent or holds JSON null, since isNull
					// is true in both cases.
					String authorName = null;

					if (jsonObject.isNull("au") == false)
					{
						String base64String = jsonObject.getString("au");
						authorName = new String(Base64.decode(base64String, Base64.DEFAULT));
					}

					int res = mObserver.msdParsed(authorName, CJsonToMsd.parse(jsonObject));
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
			// Malformed or incomplete JSON gives 155. A CException raised while converting or
			// delivering an element gives 165 instead, and any elements already delivered stay
			// delivered.
			return 155;
		}
		catch (CException e1)
		{
			return 165;
		}
	}
}
