/*
 * Converts EffectSizeRemote to and from JSON with Moshi's streaming API. fromJson reads w and h
 * through one int delegate into nullable locals and skips any other key. After the object closes,
 * it fails if either key was absent, since neither property has a default. toJson writes w, then
 * h.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EffectSizeRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EffectSizeRemote>() {

    private val options: JsonReader.Options = JsonReader.Options.of("w", "h")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "w")

    /**
     * Capacity 38 matches 21 characters of the prefix, 16 of the class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("EffectSizeRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): EffectSizeRemote {
        reader.beginObject()
        // Null here means the key has not been seen yet. A null from the delegate is rejected
        // earlier by unexpectedNull, so only absence reaches missingProperty below.
        var w: Int? = null
        var h: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _v: Int? = intAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("w", "w", reader)
                    }
                    w = _v
                }
                1 -> {
                    val _v: Int? = intAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("h", "h", reader)
                    }
                    h = _v
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There is no mask path here: with no defaults, both keys must be present, and a repeated
        // key keeps its last value.
        return EffectSizeRemote(
            w = w ?: throw Util.missingProperty("w", "w", reader),
            h = h ?: throw Util.missingProperty("h", "h", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EffectSizeRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("w")
        intAdapter.toJson(writer, value_.w)

        writer.name("h")
        intAdapter.toJson(writer, value_.h)
        writer.endObject()
    }
}
