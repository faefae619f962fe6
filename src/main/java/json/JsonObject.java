package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's one JSON object type, over org.json. Callers use it under the readable names and
 * under the short ones (l/o/n = put, h = isNull, b = getInt, e = getLong, f = getString,
 * d = getJsonObject, c = getJsonArray).
 */
public class JsonObject {
    final JSONObject json;

    public JsonObject() {
        this(new JSONObject());
    }

    public JsonObject(String text) throws JsonException {
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    JsonObject(JSONObject json) {
        this.json = json;
    }

    static Object unwrap(Object value) {
        if (value instanceof JsonObject) {
            return ((JsonObject) value).json;
        }
        return value instanceof JsonArray ? ((JsonArray) value).json : value;
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new JsonObject((JSONObject) value);
        }
        return value instanceof JSONArray ? new JsonArray((JSONArray) value) : value;
    }

    public JsonObject put(String key, Object value) throws JsonException {
        try {
            json.put(key, unwrap(value));
            return this;
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonObject put(String key, int value) throws JsonException {
        return put(key, (Object) value);
    }

    public JsonObject putInt(String key, int value) throws JsonException {
        return put(key, (Object) value);
    }

    public JsonObject putLong(String key, long value) throws JsonException {
        return put(key, (Object) value);
    }

    public JsonObject putBoolean(String key, boolean value) throws JsonException {
        return put(key, (Object) value);
    }

    public Object get(String key) throws JsonException {
        try {
            return wrap(json.get(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public int getInt(String key) throws JsonException {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public long getLong(String key) throws JsonException {
        try {
            return json.getLong(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public boolean getBoolean(String key) throws JsonException {
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String getString(String key) throws JsonException {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonObject getJsonObject(String key) throws JsonException {
        try {
            return new JsonObject(json.getJSONObject(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonArray getJsonArray(String key) throws JsonException {
        try {
            return new JsonArray(json.getJSONArray(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonObject getObject(String key) throws JsonException {
        return getJsonObject(key);
    }

    public JsonArray getArray(String key) throws JsonException {
        return getJsonArray(key);
    }

    public boolean isNull(String key) {
        return json.isNull(key);
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public Object remove(String key) {
        return wrap(json.remove(key));
    }

    public JsonObject l(String key, int value) throws JsonException {
        return put(key, (Object) value);
    }

    public JsonObject o(String key, boolean value) throws JsonException {
        return put(key, (Object) value);
    }

    public JsonObject n(String key, Object value) throws JsonException {
        return put(key, value);
    }

    public boolean h(String key) {
        return isNull(key);
    }

    public int b(String key) throws JsonException {
        return getInt(key);
    }

    public long e(String key) throws JsonException {
        return getLong(key);
    }

    public String f(String key) throws JsonException {
        return getString(key);
    }

    public JsonObject d(String key) throws JsonException {
        return getJsonObject(key);
    }

    public JsonArray c(String key) throws JsonException {
        return getJsonArray(key);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
