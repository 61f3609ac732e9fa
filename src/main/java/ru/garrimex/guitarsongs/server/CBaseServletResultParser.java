/*
 * Maps the "res", "v" and "code" fields of a server reply to one int code, which each subclass
 * parser checks before it reads its payload.
 */
package ru.garrimex.guitarsongs.server;

import org.json.JSONException;
import org.json.JSONObject;

public class CBaseServletResultParser implements IServerConsts
{
	protected int checkResult(JSONObject jsonResult) throws JSONException
	{
		String result = jsonResult.getString("res");
		if (result.equals("ok") == true)
		{
			int version = jsonResult.getInt("v");
			if (version != 13)
			{
				return 3;
			}

			return 65535;
		}
		else if (result.equals("error") == true)
		{
			// Error codes 6 and 8 pass through unchanged and 7 becomes 4. Any other code, or any
			// other "res" value, falls through to 126.
			int code = jsonResult.getInt("code");
			if (code == 7)
			{
				return 4;
			}
			else if (code == 6)
			{
				return 6;
			}
			else if (code == 8)
			{
				return 8;
			}
		}
		
		return 126;
	}
}
