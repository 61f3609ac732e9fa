/*
 * Builds a CNicknameData in two ways. parse reads a JSONObject and needs all four keys, since
 * getString and getInt throw JSONException on a missing key. readNickname walks a JsonReader, sets
 * only the keys it finds and skips unknown ones. In both, the name is decoded from Base64 with the
 * platform default charset.
 */
package ru.garrimex.guitarsongs.server.parser.json2entity;

import android.util.Base64;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CNicknameData;
import ru.garrimex.guitarsongs.io.json.JsonReader;
import ru.garrimex.guitarsongs.server.IServerConsts;

public class CJsonToNickname implements IServerConsts {
    public static CNicknameData parse(JSONObject src) throws JSONException, CException {
        CNicknameData t = new CNicknameData();
        t.setGuid(src.getString("g"));
        t.setModified(src.getInt("m"));
        // Only a positive "d" marks the nickname deleted, unlike the author parser where any
        // nonzero value counts.
        t.setDeleted(src.getInt("d") > 0);
        t.setName(new String(Base64.decode(src.getString("n"), Base64.DEFAULT)));
        return t;
    }

    public static CNicknameData readNickname(JsonReader jsonReader) throws IOException {
        CNicknameData t = new CNicknameData();
        // The reader must sit at the start of a nickname object; endObject leaves it just past
        // that object.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.equals("g")) {
                t.setGuid(jsonReader.nextString());
            } else if (name.equals("m")) {
                t.setModified(jsonReader.nextInt());
            } else if (name.equals("d")) {
                t.setDeleted(jsonReader.nextInt() > 0);
            } else if (name.equals("n")) {
                t.setName(new String(Base64.decode(jsonReader.nextString(), Base64.DEFAULT)));
            } else {
                // Skipping unknown values keeps the name/value pairing in step; otherwise the next
                // nextName call would land on a value.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return t;
    }
}
