/*
 * Builds a CNewsData from JSON, or returns null when the group key "g" is absent. The text and
 * both URLs are Base64-decoded.
 */
package ru.garrimex.guitarsongs.server.parser.json2entity;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CNewsData;
import ru.garrimex.guitarsongs.server.IServerConsts;

public class CJsonToNews implements IServerConsts {
    public static CNewsData parse(JSONObject src) throws JSONException {
        CNewsData t = null;
        if (src.has("g")) {
            t = new CNewsData();
            // Every freshly parsed news item starts out unread.
            t.setReaded(false);
            t.setGroupId(src.getInt("g"));
            t.setText(new String(Base64.decode(src.getString("t"), Base64.DEFAULT)));
            t.setUrl1(new String(Base64.decode(src.getString("u1"), Base64.DEFAULT)));
            t.setUrl2(new String(Base64.decode(src.getString("u2"), Base64.DEFAULT)));
        }
        return t;
    }
}
