/*
 * Builds a CSongData from JSON keyed by GUID. Unlike CJsonToSong, it sets a sync time instead of a
 * modified time, and it reads no sender, abusive or system flag.
 */
package ru.garrimex.guitarsongs.server.parser.json2entity;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.server.IServerConsts;

public class CJsonToMsd implements IServerConsts {
    public static CSongData parse(JSONObject src) throws JSONException {
        CSongData t = new CSongData();

        t.setGuid(src.getString("g"));
        t.setHidden(src.getInt("h")  > 0);

        // Hidden records carry only the GUID and the hidden flag. The Base64 name, text and
        // comments and the numeric fields are read, and required, only when "h" is not positive.
        if (!t.isHidden()) {
            t.setName(new String(Base64.decode(src.getString("n"), Base64.DEFAULT)));
            t.setText(new String(Base64.decode(src.getString("t"), Base64.DEFAULT)));
            t.setDuration(src.getInt("d"));
            t.setDelay(src.getInt("e"));
            t.setNotation(src.getInt("i"));
            t.setComments(new String(Base64.decode(src.getString("s"), Base64.DEFAULT)));

            t.setSyncTime(src.getInt("m"));
        }
        return t;
    }
}
