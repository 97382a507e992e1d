/*
 * Converts objects to and from JSON through Gson, mostly using one shared instance. Copies and
 * type conversions work by serializing to a JSON string and parsing it back into the target type.
 * Most helpers catch every Throwable and return null, or the original object for the copy helpers.
 * convert, serializeToMap, serializeToList and toDataClass let parse errors propagate.
 */
@file:JvmName("MappingUtils")

package com.dorvonix.extension

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dorvonix.model.Led
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.GsonSingleton
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONObject

val gson = GsonSingleton.getInstance()

inline fun <I, reified O> I.convert(): O =
    gson.toJson(this).let {
        // The anonymous TypeToken subclass keeps the reified type's generic arguments, so targets
        // such as List<Led> parse with their element type.
        gson.fromJson<O>(it, object : TypeToken<O>() {}.type)
    }

fun <T> T.toJson(): String? {
    return try {
        gson.toJson(this)
    } catch (e: Throwable) {
        null
    }
}

fun DorvonixDevice.copyObj(): DorvonixDevice =
    try {
        // A failed round trip hands back the same instance, so the caller may then share state
        // with the source.
        gson.toJson(this).let { gson.fromJson(it, DorvonixDevice::class.java) }
    } catch (e: Throwable) {
        this
    }

fun Led.copyLed(): Led? {
    return try {
        gson.toJson(this, Led::class.java).let { gson.fromJson(it, Led::class.java) }
    } catch (e: Throwable) {
        this
    }
}

fun <T> T.serializeToMap(): Map<String, Any?> {
  return gson.toJson(this).let { json ->
    gson.fromJson(json, object : TypeToken<Map<String, Any?>>() {}.type)
  }
}

fun <T> T.serializeToList(): List<Any> {
    return gson.toJson(this).let { json ->
        gson.fromJson(json, object : TypeToken<List<Any>>() {}.type)
    }
}

inline fun <reified T> Map<String, Any>.toDataClass(): T {
  return gson.toJson(this).let { json ->
    gson.fromJson(json, object : TypeToken<T>() {}.type)
  }
}

fun <T> parseJson(json: String?, classOfT: Class<T>?): T? {
    return try {
        gson.fromJson(json, classOfT)
    } catch (e: Throwable) {
        null
    }
}

fun <T> parseJson(gsonInstance: Gson, json: String?, classOfT: Class<T>?): T? {
    return try {
        gsonInstance.fromJson(json, classOfT)
    } catch (e: Throwable) {
        null
    }
}

fun <T> parseJson(gsonInstance: Gson, json: JsonElement?, classOfT: Class<T>?): T? {
    return try {
        gsonInstance.fromJson(json, classOfT)
    } catch (e: Throwable) {
        null
    }
}

fun <T> parseJson(json: String?, typeOfT: Type?): T? {
    return try {
        gson.fromJson(json, typeOfT)
    } catch (e: Throwable) {
        null
    }
}

fun <T> parseJson(gsonInstance: Gson, json: String?, typeOfT: Type?): T? {
    return try {
        gsonInstance.fromJson(json, typeOfT)
    } catch (e: Throwable) {
        null
    }
}

@JvmOverloads
fun <T> T.toJSONObject(isJsonString: Boolean = false): JSONObject? {
    // The String cast sits outside the try, so isJsonString with a non-String receiver throws
    // instead of returning null.
    val json = if (isJsonString) this as String else toJson()
    return json?.let {
        try {
            JSONObject(it)
        } catch (e: Throwable) {
            null
        }
    }
}

@JvmOverloads
fun <T> T.toJSONArray(isJsonString: Boolean = false): JSONArray? {
    val json = if (isJsonString) this as String else toJson()
    return json?.let {
        try {
            JSONArray(it)
        } catch (e: Throwable) {
            null
        }
    }
}

/**
 * A null receiver gives an empty list. Because T is erased, the cast is unchecked here, so
 * elements are kept as they are and a wrong type surfaces only where a caller reads them.
 */
fun <K, T> List<K>?.toTypedList() : List<T> {
    val typedList = mutableListOf<T>()
    if (this == null) return typedList
    forEach { i ->
        try {
            (i as T).let(typedList::add)
        } catch (ignore: Exception) {}
    }
    return typedList
}

@JvmOverloads
fun JSONArray.asString(indentSpace: Int=4): String? =
    try {
        toString(indentSpace)
    } catch (e: Throwable) {
        null
    }

@JvmOverloads
fun JSONObject.asString(indentSpace: Int=4): String? =
    try {
        toString(indentSpace)
    } catch (e: Throwable) {
        null
    }
