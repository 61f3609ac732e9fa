/*
 * Sends the comments in the "cm" array of a server reply to the observer. Each comment is paired
 * with the "g" string and the "l" int id read from the same element. The loop stops at the first
 * observer result other than 65535 and returns it, so comments after that point are never
 * delivered.
 */
package ru.garrimex.guitarsongs.server;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CCommentData;
import ru.garrimex.guitarsongs.server.parser.ICommentsSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToComment;

public class CSyncCommentsServletResultParser extends CBaseServletResultParser
{
	private final ICommentsSyncParserObserver mObserver;
	
	public CSyncCommentsServletResultParser(ICommentsSyncParserObserver observer)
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
				JSONArray comments = jsonResult.getJSONArray("cm");
				
				int lenght = comments.length();
				for (int i = 0; i < lenght; ++i)
				{
					JSONObject jsonObject = comments.getJSONObject(i);
					
					// The comment entity is built before "g" and "l" are read. An element missing
					// either key therefore throws JSONException after conversion, and the whole
					// parse returns 156.
					CCommentData data = CJsonToComment.parse(jsonObject);
					
					String songGuid = jsonObject.getString("g");
					int songLangId = jsonObject.getInt("l");

					int err = mObserver.commentParsed(songGuid, songLangId, data);
					if (err != 65535)
					{
						errorCode = err;
						break;
					}
				}
			}
			
			return errorCode;
		}
		catch (JSONException e)
		{
			return 156;
		}
		catch (CException e1)
		{
			return 167;
		}
	}
}
