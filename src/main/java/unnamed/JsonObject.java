package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON object of a server answer, over org.json. A get of a missing or mistyped field throws
 * JsonException; the opt and OrDefault forms give the default instead.
 */
public final class JsonObject {
    private final JSONObject json;

    public JsonObject(String text) {
        try {
            this.json = new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    JsonObject(JSONObject json) {
        this.json = json;
    }

    public String getString(String name) {
        try {
            return json.getString(name);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public int getInt(String name) {
        try {
            return json.getInt(name);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public long getLong(String name) {
        try {
            return json.getLong(name);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonObject getObject(String name) {
        try {
            return new JsonObject(json.getJSONObject(name));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonArray getArray(String name) {
        try {
            return new JsonArray(json.getJSONArray(name));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public boolean has(String name) {
        return json.has(name);
    }

    /**
     * True for a missing field as well as for a null one.
     */
    public boolean isNull(String name) {
        return json.isNull(name);
    }

    public int getIntOrDefault(String name, int defaultValue) {
        return json.optInt(name, defaultValue);
    }

    public boolean optBoolean(String name, boolean defaultValue) {
        return json.optBoolean(name, defaultValue);
    }

    public String optString(String name, String defaultValue) {
        return json.optString(name, defaultValue);
    }
}
