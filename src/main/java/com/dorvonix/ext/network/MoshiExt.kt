/*
 * Converts JSON text to and from string lists and String/Int maps through one shared Moshi
 * instance, building a parameterized adapter for the collection type on each call. Most decoders
 * turn a null parse result into an empty map, while toListString passes null through. Malformed
 * JSON makes fromJson throw.
 */
package com.dorvonix.ext.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Built once with no custom adapters, so only Moshi's built-in types are handled.
 */
private val moshi = Moshi.Builder().build()

/**
 * Values typed as Any come back as Moshi's standard types, with every JSON number as a Double.
 */
fun String.toMap(): Map<String, Any> = moshi.adapter<Map<String, Any>>(
    Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
).fromJson(this) ?: emptyMap()

fun List<String>.toJson(): String? = moshi.adapter<List<String>>(
    Types.newParameterizedType(List::class.java, String::class.java)
).toJson(this)

fun Array<String>.toJson() = moshi.adapter<List<String>>(
    Types.newParameterizedType(List::class.java, String::class.java)
).toJson(this.toList()).orEmpty()

fun String.toListString() = moshi.adapter<List<String>>(
    Types.newParameterizedType(List::class.java, String::class.java)
).fromJson(this)

fun Map<String, String>.toJson() = moshi.adapter<Map<String, String>>(
    Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
).toJson(this).orEmpty()

fun String.toStringMap(): Map<String, String> {
    // Empty input returns early, so the parser never gets an empty document.
    if (this.isEmpty()) {
        return emptyMap()
    }
    return moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
    ).fromJson(this) ?: emptyMap()
}
fun String.toIntMap(): Map<Int, Int> {
    if (this.isEmpty()) {
        return emptyMap()
    }
    // Keys are read from JSON object names, so {"1":2} decodes to a map of 1 to 2.
    return moshi.adapter<Map<Int, Int>>(
        Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, Int::class.javaObjectType)
    ).fromJson(this) ?: emptyMap()
}
fun Map<Int, Int>.mapIntToJson(): String {
    // Int keys are written as JSON strings, so a map of 1 to 2 becomes {"1":2}.
    return moshi.adapter<Map<Int, Int>>(
        Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, Int::class.javaObjectType)
    ).toJson(this).orEmpty()
}
fun Map<String, Any>.mapStringAnyToJson(): String = moshi.adapter<Map<String, Any>>(
    Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
).toJson(this)
