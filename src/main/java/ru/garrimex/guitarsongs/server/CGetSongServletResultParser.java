/*
 * Parses a reply for a single song: after a successful result check, the "d" object is converted
 * by CJsonToSong and held for getSong.
 */
package ru.garrimex.guitarsongs.server;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToSong;

public class CGetSongServletResultParser extends CBaseServletResultParser
{
	private CSongData mSong;
	
	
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
				JSONObject jsonData = jsonResult.getJSONObject("d");
				mSong = CJsonToSong.parse(jsonData);
			}

			return errorCode;
		}
		catch (JSONException e)
		{
			return 153;
		}
	}
	
	/**
	 * Returns null until a parse succeeds. A later failed parse leaves the earlier song in place.
	 */
	public CSongData getSong()
	{
		return mSong;
	}
}
