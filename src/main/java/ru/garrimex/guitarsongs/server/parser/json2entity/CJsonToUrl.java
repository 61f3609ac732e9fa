/*
 * Builds a CUrlData in two ways. parse reads a JSONObject that must hold every key, including the
 * song GUID "g". readUrl walks a JsonReader, sets only the keys it finds and skips the rest. Url
 * and title are decoded from Base64 with the platform default charset.
 */
package ru.garrimex.guitarsongs.server.parser.json2entity;

import android.util.Base64;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CUrlData;
import ru.garrimex.guitarsongs.io.json.JsonReader;
import ru.garrimex.guitarsongs.server.IServerConsts;

public class CJsonToUrl implements IServerConsts {
    public static CUrlData parse(JSONObject src) throws JSONException {
        CUrlData t = new CUrlData();
        t.setSongGuid(src.getString("g"));
        t.setId(src.getInt("id"));
        t.setModified(src.getInt("m"));
        t.setUrl(new String(Base64.decode(src.getString("u"), Base64.DEFAULT)));
        t.setTitle(new String(Base64.decode(src.getString("t"), Base64.DEFAULT)));
        // Any nonzero "d" marks the URL deleted.
        t.setDeleted(src.getInt("d") != 0);
        return t;
    }

    public static CUrlData readUrl(JsonReader jsonReader) throws IOException {
        CUrlData t = new CUrlData();
        // The reader must sit at the start of a URL object; endObject leaves it just past that
        // object, ready for the next array element.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            final String name = jsonReader.nextName();
            if (name.equals("id")) {
                t.setId(jsonReader.nextInt());
            } else if (name.equals("m")) {
                t.setModified(jsonReader.nextInt());
            } else if (name.equals("u")) {
                t.setUrl(new String(Base64.decode(jsonReader.nextString(), Base64.DEFAULT)));
            } else if (name.equals("t")) {
                t.setTitle(new String(Base64.decode(jsonReader.nextString(), Base64.DEFAULT)));
            } else if (name.equals("d")) {
                t.setDeleted(jsonReader.nextInt() != 0);
            } else {
                // A "g" key falls through to here, so readUrl leaves the song GUID unset. The URL
                // observers receive that GUID as a separate argument.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return t;
    }
}
