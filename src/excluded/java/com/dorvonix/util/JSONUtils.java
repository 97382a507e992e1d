/*
 * Thin wrappers around org.json that catch every error and return null instead. They cover parsing
 * an asset through FileUtils, creating a one-key object, and put overloads that return the same
 * object they changed so calls can be chained.
 */
package com.dorvonix.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {
    /**
     * patch is an asset path. A missing asset makes readFileFromAssets return "", which JSONArray
     * rejects, so the caller gets null.
     */
    public static JSONArray getArray(Context context, final String patch) {
        try {
            final String jsonString = new FileUtils().readFileFromAssets(context, patch);
            final JSONArray jsonObject = new JSONArray(jsonString);
            return jsonObject;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Each put overload changes jsonObject in place and returns it. A null jsonObject or a
     * rejected value returns null instead.
     */
    public static JSONObject put(JSONObject jsonObject, final String tag, final int value) {
        try {
            jsonObject.put(tag, value);
            return jsonObject;
        } catch (Throwable ignored) {
        }
        return null;
    }


    public static JSONObject createObject(final String tag, final String string) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(tag, string);
            return jsonObject;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * As with getArray, a missing or invalid asset ends up as null rather than an exception.
     */
    public static JSONObject getObjectFromAssets(Context context, final String patch) {
        try {
            final String jsonString = new FileUtils().readFileFromAssets(context, patch);
            final JSONObject jsonObject = new JSONObject(jsonString);
            return jsonObject;
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static JSONObject put(JSONObject jsonObject, final String tag, final String value) {
        try {
            jsonObject.put(tag, value);
            return jsonObject;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * A NaN or infinite value is rejected by JSONObject.put and yields null.
     */
    public static JSONObject createObject(final String tag, final double value) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(tag, value);
            return jsonObject;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * A NaN or infinite value yields null here rather than an exception.
     */
    public static JSONObject put(JSONObject jsonObject, final String tag, final double value) {
        try {
            jsonObject.put(tag, value);
            return jsonObject;
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static JSONObject put(JSONObject jsonObject, final String tag, final JSONObject value) {
        try {
            jsonObject.put(tag, value);
            return jsonObject;
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static JSONObject put(JSONObject jsonObject, final String tag, final JSONArray value) {
        try {
            jsonObject.put(tag, value);
            return jsonObject;
        } catch (Throwable ignored) {
        }
        return null;
    }
}
