/*
 * Builds a CFolderData from JSON: the id from "i", and removed when "r" is positive.
 */
package ru.garrimex.guitarsongs.server.parser.json2entity;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.server.IServerConsts;

public class CJsonToFolder implements IServerConsts {
    public static CFolderData parse(JSONObject src) throws JSONException {
        CFolderData t = new CFolderData();
        t.setId(src.getInt("i"));
        t.setRemoved(src.getInt("r") > 0);
        // Removed folders carry only the id and the removed flag, so "n" and "t" are read and
        // needed only for live folders.
        if (!t.isRemoved()) {
            t.setName(new String(Base64.decode(src.getString("n"), Base64.DEFAULT)));
            t.setSyncTime(src.getInt("t"));
        }
        return t;
    }
}
