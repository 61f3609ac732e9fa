/*
 * Builds a CSongExtData from JSON: the GUID, and, for records that are not hidden, per-song
 * settings such as the favourite flag, duration, font size, rating, transpose, audio link and
 * notes.
 */
package ru.garrimex.guitarsongs.server.parser.json2entity;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CSongExtData;
import ru.garrimex.guitarsongs.server.IServerConsts;

public class CJsonToSed implements IServerConsts {
    public static CSongExtData parse(JSONObject src) throws JSONException {
        CSongExtData t = new CSongExtData();
        t.setGuid(src.getString("g"));
        // The hidden flag is not stored on the entity; it only decides whether the per-song fields
        // are read.
        final boolean hidden = src.getInt("h") > 0;
        if (!hidden) {
            t.setFav(src.getInt("if") > 0);
            // isNull is true both for a missing key and for a JSON null, so each optional field
            // keeps its default unless a value is sent.
            if (!src.isNull("d")) t.setDuration(src.getInt("d"));
            if (!src.isNull("f")) t.setFontSize(src.getInt("f"));
            if (!src.isNull("r")) t.setMyRating(src.getInt("r"));
            if (!src.isNull("tr")) t.setTransposeNum(src.getInt("tr"));
            if (!src.isNull("al")) t.setAudioLink(new String(Base64.decode(src.getString("al"), Base64.DEFAULT)));
            if (!src.isNull("no")) t.setNotes(new String(Base64.decode(src.getString("no"), Base64.DEFAULT)));
        }
        // The sync time is read even for hidden records, so "m" must always be present.
        t.setSyncTime(src.getInt("m"));
        return t;
    }
}
