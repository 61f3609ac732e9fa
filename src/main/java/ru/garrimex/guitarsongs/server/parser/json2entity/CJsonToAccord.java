/*
 * Builds a CAccordData from one compact JSON object. Its single-letter keys hold the id,
 * instrument code, notation, modification time, deletion flag and a Base64 name. Layout strings
 * are gathered from whichever keys of JSON_PARAM_ACCORD_LAYOUT_ARR are present.
 */
package ru.garrimex.guitarsongs.server.parser.json2entity;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.TTypInstrument;
import ru.garrimex.guitarsongs.dbengine.entities.CAccordData;
import ru.garrimex.guitarsongs.server.IServerConsts;

public class CJsonToAccord implements IServerConsts {
    public static CAccordData parse(JSONObject src) throws JSONException, CException {
        CAccordData t = new CAccordData();
        t.setId(src.getInt("id"));
        t.setInstrument(TTypInstrument.getEnum(src.getInt("i")));
        t.setNotation(src.getInt("t"));
        t.setModified(src.getInt("m"));
        // Only a positive "d" marks the accord deleted; zero or a negative value leaves it live.
        t.setDeleted(src.getInt("d") > 0);
        t.setName(new String(Base64.decode(src.getString("n"), Base64.DEFAULT)));
        // layouts present in the object are joined with "@@" and split back into an array
        String layout = "";
        for (int i = 0; i < JSON_PARAM_ACCORD_LAYOUT_ARR.length; i++) {
            if (src.has(JSON_PARAM_ACCORD_LAYOUT_ARR[i])) {
                if (!layout.isEmpty())layout += "@@";
                layout += src.getString(JSON_PARAM_ACCORD_LAYOUT_ARR[i]);
            }
        }
        // When no layout key is present, layout stays "" and split returns a one-element array
        // holding an empty string. Keys with values "x" and "y" give "x@@y", which splits to
        // ["x","y"].
        t.setLayouts(layout.split("@@"));
        return t;
    }
}
