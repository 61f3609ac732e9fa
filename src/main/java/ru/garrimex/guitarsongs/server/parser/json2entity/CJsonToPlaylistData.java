/*
 * Builds a CPlaylistData entry linking a folder id ("i") to a song GUID ("s"). The entry is marked
 * removed when "r" is positive.
 */
package ru.garrimex.guitarsongs.server.parser.json2entity;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.server.IServerConsts;

public class CJsonToPlaylistData implements IServerConsts {
    public static CPlaylistData parse(JSONObject src) throws JSONException {
        CPlaylistData t = new CPlaylistData();
        t.setFolderId(src.getInt("i"));
        // UUID.fromString throws IllegalArgumentException when "s" is not a well-formed UUID
        // string.
        t.setGuidSong(UUID.fromString(src.getString("s")));
        t.setRemoved(src.getInt("r") > 0);
        // Removed entries carry no position or sync time, so "n" and "t" are read only for live
        // entries.
        if (!t.isRemoved()) {
            t.setNum(src.getInt("n"));
            t.setSyncTime(src.getInt("t"));
        }
        return t;
    }
}
