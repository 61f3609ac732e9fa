/*
 * Decodes advertising feature flags from the "bft" bit mask. It returns null when the key is
 * absent, so callers must handle a missing feature set.
 */
package ru.garrimex.guitarsongs.server.parser.json2entity;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CFeatureData;
import ru.garrimex.guitarsongs.server.IServerConsts;

public class CJsonToFeature implements IServerConsts {
    public static CFeatureData parse(JSONObject src) throws JSONException {
        CFeatureData t = null;
        if (src.has("bft")) {
            // bit flags of advertising features
            final int advsFtrs = src.getInt("bft");
            t = new CFeatureData();
            // Each flag tests one bit. For example, bft = 5 (binary 0101) sets interstitials and
            // natives, and leaves banners and rewarded false.
            t.mUseAdmobOnlyForInterstitials = (advsFtrs & 1) > 0;
            t.mUseAdmobOnlyForBanners = (advsFtrs & 2) > 0;
            t.mUseAdmobOnlyForNatives = (advsFtrs & 4) > 0;
            t.mUseAdmobOnlyForRewarded = (advsFtrs & 8) > 0;
        }
        return t;
    }
}
