package json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The game's one JSON array type, over org.json. Callers use it under the readable names and
 * under the short ones (e = length, a = get, b = getJsonObject, c = getString, g/h = put).
 */
public class JsonArray {
    final JSONArray json;

    public JsonArray() {
        this(new JSONArray());
    }

    public JsonArray(String text) throws JsonException {
        try {
            json = new JSONArray(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    JsonArray(JSONArray json) {
        this.json = json;
    }

    public JsonArray put(Object value) {
        json.put(JsonObject.unwrap(value));
        return this;
    }

    public JsonArray add(Object value) {
        return put(value);
    }

    public JsonArray put(int value) {
        json.put(value);
        return this;
    }

    public int length() {
        return json.length();
    }

    public int size() {
        return json.length();
    }

    public Object get(int index) throws JsonException {
        try {
            return JsonObject.wrap(json.get(index));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public int getInt(int index) throws JsonException {
        try {
            return json.getInt(index);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String getString(int index) throws JsonException {
        try {
            return json.getString(index);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonObject getJsonObject(int index) throws JsonException {
        try {
            return new JsonObject(json.getJSONObject(index));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonObject getObject(int index) throws JsonException {
        return getJsonObject(index);
    }

    public int e() {
        return length();
    }

    public Object a(int index) throws JsonException {
        return get(index);
    }

    public JsonObject b(int index) throws JsonException {
        return getJsonObject(index);
    }

    public String c(int index) throws JsonException {
        return getString(index);
    }

    public JsonArray g(int value) {
        return put(value);
    }

    public JsonArray h(Object value) {
        return put(value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
