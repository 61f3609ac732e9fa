/*
 * Converts one JSON object into a CAuthorExtData. The GUID comes from "g" and the sync time from
 * "m". The record is marked removed only when "d" is positive.
 */
package ru.garrimex.guitarsongs.server.parser.json2entity;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CAuthorExtData;
import ru.garrimex.guitarsongs.server.IServerConsts;

public class CJsonToAed implements IServerConsts {
    public static CAuthorExtData parse(JSONObject src) throws JSONException {
        CAuthorExtData t = new CAuthorExtData();
        t.setGuid(src.getString("g"));
        t.setRemoved(src.getInt("d") > 0);
        t.setSyncTime(src.getInt("m"));
        return t;
    }
}
