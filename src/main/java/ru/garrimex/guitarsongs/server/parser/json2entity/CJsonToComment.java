/*
 * Builds a CCommentData from JSON: creation and modification times, a deletion flag, and the user
 * name and text decoded from Base64. No song key is read here; the comment observers receive the
 * song GUID as a separate argument.
 */
package ru.garrimex.guitarsongs.server.parser.json2entity;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CCommentData;
import ru.garrimex.guitarsongs.server.IServerConsts;

public class CJsonToComment implements IServerConsts {
    public static CCommentData parse(JSONObject src) throws JSONException {
        CCommentData t = new CCommentData();
        t.setCreated(src.getInt("c"));
        t.setModified(src.getInt("m"));
        t.setUserName(new String(Base64.decode(src.getString("u"), Base64.DEFAULT)));
        t.setText(new String(Base64.decode(src.getString("t"), Base64.DEFAULT)));
        // Any nonzero "d" marks the comment deleted.
        t.setDeleted(src.getInt("d") != 0);
        return t;
    }
}
