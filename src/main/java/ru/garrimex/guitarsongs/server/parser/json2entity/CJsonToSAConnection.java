/*
 * Builds a CSAConnection linking author GUID "a" to song GUID "s", with a rating, a modification
 * time and a deletion flag. Both GUIDs must be well-formed UUID strings, or UUID.fromString throws
 * IllegalArgumentException.
 */
package ru.garrimex.guitarsongs.server.parser.json2entity;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.server.IServerConsts;

public class CJsonToSAConnection implements IServerConsts {
    public static CSAConnection parse(JSONObject src) throws JSONException {
        CSAConnection t = new CSAConnection();
        t.setGuidAuthor(UUID.fromString(src.getString("a")));
        t.setGuidSong(UUID.fromString(src.getString("s")));
        t.setRating(src.getInt("r"));
        t.setModified(src.getInt("m"));
        // Any nonzero "d" marks the connection deleted.
        t.setDeleted(src.getInt("d") != 0);
        return t;
    }
}
