/*
 * Builds a system CSongData from JSON. Every key is required, since getString and getInt throw
 * JSONException when one is missing. Name, text, sender and comments are decoded from Base64 with
 * the platform default charset.
 */
package ru.garrimex.guitarsongs.server.parser.json2entity;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.server.IServerConsts;

public class CJsonToSong implements IServerConsts {
    public static CSongData parse(JSONObject src) throws JSONException {
        CSongData t = new CSongData();
        t.setGuid(src.getString("g"));
        t.setSystem(true);
        t.setName(new String(Base64.decode(src.getString("n"), Base64.DEFAULT)));
        t.setText(new String(Base64.decode(src.getString("t"), Base64.DEFAULT)));
        t.setSender(new String(Base64.decode(src.getString("u"), Base64.DEFAULT)));
        t.setDuration(src.getInt("d"));
        t.setDelay(src.getInt("e"));
        t.setNotation(src.getInt("i"));
        t.setComments(new String(Base64.decode(src.getString("s"), Base64.DEFAULT)));
        t.setAbusive(src.getInt("a") != 0);
        // Any nonzero "a" or "h" sets the abusive or hidden flag.
        t.setHidden(src.getInt("h") != 0);
        t.setModified(src.getInt("m"));
        return t;
    }
}
