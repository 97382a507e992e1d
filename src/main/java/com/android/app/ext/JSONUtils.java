/*
 * Wraps org.json put operations so that any failure turns into a null return instead of an
 * exception. The put helpers change the given object and return that same object, so calls can be
 * nested. A failure anywhere yields null, and the next put fails in turn on that null.
 */
package com.android.app.ext;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * Builds a new one-entry object. Any exception thrown while adding the entry is caught and
     * null is returned.
     */
    public static JSONObject createObject(String key, String value) {
        try {
            JSONObject retVal = new JSONObject();

            retVal.put(key, value);

            return retVal;
        } catch (Throwable ignore) {
            // Every Throwable is swallowed, so callers must check for null and cannot learn the
            // cause.
            return null;
        }
    }

    /**
     * Example: put(put(createObject("a","x"),"b",1),"c",2.5) yields {"a":"x","b":1,"c":2.5}. If an
     * inner step returned null, the outer put throws on the null object, catches it, and also
     * returns null.
     */
    public static JSONObject put(JSONObject json, String key, int value) {
        try {
            // Changes the caller's object in place. The return value is that same reference, not a
            // copy.
            json.put(key, value);

            return json;
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * With a null value, org.json removes any existing entry for the key instead of storing null.
     */
    public static JSONObject put(JSONObject json, String key, String value) {
        try {
            json.put(key, value);

            return json;
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * org.json rejects NaN and infinite doubles by throwing, so such a value makes this method
     * return null.
     */
    public static JSONObject createObject(String key, double value) {
        try {
            JSONObject retVal = new JSONObject();

            retVal.put(key, value);

            return retVal;
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * Same rule for NaN and infinity: the put throws, and null comes back even though the passed
     * object still exists.
     */
    public static JSONObject put(JSONObject json, String key, double value) {
        try {
            json.put(key, value);

            return json;
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * Stores the nested object by reference, so later changes to value show up inside json.
     */
    public static JSONObject put(JSONObject json, String key, JSONObject value) {
        try {
            json.put(key, value);

            return json;
        } catch (Throwable ignore) {
            return null;
        }
    }
    /**
     * The array is stored by reference. A null json makes the call throw, and null is returned.
     */
    public static JSONObject put(JSONObject json, String key, JSONArray value) {
        try {
            json.put(key, value);

            return json;
        } catch (Throwable ignore) {
            return null;
        }
    }
}
