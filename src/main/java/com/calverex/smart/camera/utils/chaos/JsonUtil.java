/*
 * Converts org.json values into plain Java collections: arrays become Lists and objects become
 * HashMaps, recursing through nesting so no JSONArray or JSONObject remains inside the result.
 * toList and toMap(JSONObject) call each other for nested values, and toMap(String) parses text
 * first and then hands off to toMap(JSONObject). JSONException is rethrown unchecked through
 * sneakyThrow, so callers see it without a throws clause.
 */
package com.calverex.smart.camera.utils.chaos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 操作工具
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static List<Object> toList(JSONArray array) {

        try {
            List<Object> list = new ArrayList<>();
            // Element order is kept, and any value that is neither an array nor an object is added
            // unchanged.
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = toMap((JSONObject) value);
                }
                list.add(value);
            }
            return list;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static Map<String, Object> toMap(String json) {

        try {
            // Text that is not a JSON object makes this constructor throw JSONException, which is
            // rethrown below.
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject != JSONObject.NULL) {
                return toMap(jsonObject);
            }
            return new HashMap<String, Object>();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static Map<String, Object> toMap(JSONObject object) {

        try {
            // A HashMap does not keep the key order of the source object.
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = toMap((JSONObject) value);
                }
                map.put(key, value);
            }
            return map;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // After erasure the cast to T is not checked, so the exception leaves unchanged and
        // nothing is ever returned; the RuntimeException return type only lets callers write
        // "throw sneakyThrow(e)".
        throw (T) throwable;
    }
}
