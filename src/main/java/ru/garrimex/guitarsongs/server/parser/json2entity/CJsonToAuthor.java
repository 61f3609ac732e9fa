/*
 * Builds a system CAuthorData in two ways. parse reads a loaded JSONObject and needs every key,
 * because getString and getInt throw JSONException when a key is missing. readAuthor walks a
 * JsonReader field by field, so absent keys leave their fields unset and unknown keys are skipped.
 * Both decode the name from Base64 with the platform default charset.
 */
package ru.garrimex.guitarsongs.server.parser.json2entity;

import android.util.Base64;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.io.json.JsonReader;
import ru.garrimex.guitarsongs.server.IServerConsts;

public class CJsonToAuthor implements IServerConsts {
    public static CAuthorData parse(JSONObject src) throws JSONException {
        CAuthorData t = new CAuthorData();
        t.setSystem(true);
        t.setGuid(src.getString("g"));
        t.setName(new String(Base64.decode(src.getString("n"), Base64.DEFAULT)));
        t.setLangId(src.getInt("l"));
        // Any nonzero "d" hides the author, so negative values count as hidden too.
        t.setHidden(src.getInt("d") != 0);
        t.setAbusive(src.getInt("a") != 0);
        t.setModified(src.getInt("m"));
        return t;
    }

    public static CAuthorData readAuthor(JsonReader jsonReader) throws IOException {
        CAuthorData t = new CAuthorData();
        t.setSystem(true);
        // The reader must sit at the start of an author object. After endObject it sits past that
        // object, so a caller can read the next array element.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.equals("g")) {
                t.setGuid(jsonReader.nextString());
            } else if (name.equals("n")) {
                t.setName(new String(Base64.decode(jsonReader.nextString(), Base64.DEFAULT)));
            } else if (name.equals("l")) {
                t.setLangId(jsonReader.nextInt());
            } else if (name.equals("d")) {
                t.setHidden(jsonReader.nextInt() != 0);
            } else if (name.equals("a")) {
                t.setAbusive(jsonReader.nextInt() != 0);
            } else if (name.equals("m")) {
                t.setModified(jsonReader.nextInt());
            } else {
                // Unrecognised keys must be skipped; otherwise their values would be read as the
                // next field name.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return t;
    }
}
