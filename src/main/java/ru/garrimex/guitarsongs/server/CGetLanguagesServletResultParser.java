/*
 * Parses a server reply that lists languages into CLanguageData objects. The objects are kept in
 * an internal list that getLanguages exposes once parse returns. Each element of the "l" array
 * supplies an int id and three Base64-encoded text fields.
 */
package ru.garrimex.guitarsongs.server;

import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CLanguageData;

public class CGetLanguagesServletResultParser extends CBaseServletResultParser
{
	/**
	 * Items build up across calls, because parse never clears this list. A reply that fails
	 * partway leaves in place the items added before the failure.
	 */
	private final List<CLanguageData> mItemInfoList = new ArrayList<CLanguageData>();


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
				JSONArray jsonList = jsonResult.getJSONArray("l");
				
				int lenght = jsonList.length();
				for (int i = 0; i < lenght; ++i)
				{
					JSONObject jsonObject = jsonList.getJSONObject(i);
					
					CLanguageData songItem = new CLanguageData();
					songItem.setId(jsonObject.getInt("id"));
					
					String base64String = jsonObject.getString("s");
					// The decoded bytes become a String in the platform default charset.
					songItem.setSign(new String(Base64.decode(base64String, Base64.DEFAULT)));

					base64String = jsonObject.getString("e");
					songItem.setNameEng(new String(Base64.decode(base64String, Base64.DEFAULT)));
					
					base64String = jsonObject.getString("r");
					songItem.setNameLoc(new String(Base64.decode(base64String, Base64.DEFAULT)));
					songItem.setRemoved(true);
					
					mItemInfoList.add(songItem);
				}
			}

			return errorCode;
		}
		catch (JSONException e)
		{
			// A JSONException, including a missing key in any single entry, makes the whole call
			// return 151.
			return 151;
		}
	}
	
	public List<CLanguageData> getLanguages()
	{
		return mItemInfoList;
	}
}
