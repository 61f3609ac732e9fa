package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSON array of objects in a server answer, over org.json.
 */
public final class JsonArray {
    private final JSONArray json;

    JsonArray(JSONArray json) {
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    public JsonObject getObject(int index) {
        try {
            return new JsonObject(json.getJSONObject(index));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }
}
