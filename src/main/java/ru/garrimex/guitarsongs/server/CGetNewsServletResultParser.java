/*
 * Reads a news reply. When checkResult succeeds, it copies the feature flags returned by
 * CJsonToFeature into CSettings preferences, then returns the news object built by CJsonToNews
 * from the same JSON.
 */
package ru.garrimex.guitarsongs.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.dbengine.entities.CFeatureData;
import ru.garrimex.guitarsongs.dbengine.entities.CNewsData;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToFeature;
import ru.garrimex.guitarsongs.server.parser.json2entity.CJsonToNews;

public class CGetNewsServletResultParser extends CBaseServletResultParser
{
	public CNewsData parse(Context aContext, String aJsonInput)
	{
		if (aJsonInput == null)
		{
			return null;
		}
		
		try
		{
			JSONObject jsonResult = new JSONObject(aJsonInput);

			if (checkResult(jsonResult) == 65535)
			{
				CFeatureData featureData = CJsonToFeature.parse(jsonResult);
				// Without feature data, the stored preferences keep their earlier values, and the
				// news is still parsed.
				if (featureData != null)
				{
					CSettings.setPreference(aContext, TSettings.EUseAdmobOnlyForIntersitials, featureData.mUseAdmobOnlyForInterstitials);
					CSettings.setPreference(aContext, TSettings.EUseAdmobOnlyForBanners, featureData.mUseAdmobOnlyForBanners);
					CSettings.setPreference(aContext, TSettings.EUseAdmobOnlyForNatives, featureData.mUseAdmobOnlyForNatives);
					CSettings.setPreference(aContext, TSettings.EBlockCrackedVersions, featureData.mUseAdmobOnlyForRewarded);
				}
				
				return CJsonToNews.parse(jsonResult);
			}
		}
		catch (JSONException e)
		{
		}
		
		// Reached on null-free input whose result check failed, or after a JSONException was
		// swallowed above. Callers therefore get null for every failure and can't tell the causes
		// apart.
		return null;
	}
}
