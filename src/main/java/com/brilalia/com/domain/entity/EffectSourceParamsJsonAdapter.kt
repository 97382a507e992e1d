/*
 * Converts EffectSourceParams to and from a JSON object whose only recognised key is layoutUUID.
 * Reading matches each name in the object against a one-entry option table and hands matching
 * values to a String adapter taken from the Moshi instance. It skips every other name and value,
 * then builds the object after endObject. Writing emits that same single key.
 */
package com.brilalia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

@Suppress("unused", "DEPRECATION")
class EffectSourceParamsJsonAdapter(moshi: Moshi) : JsonAdapter<EffectSourceParams>() {
    /**
     * Pre-encoded name table, so selectName returns 0 for layoutUUID and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("layoutUUID")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "layoutUUID")

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("EffectSourceParams").append(')')
        }

    override fun fromJson(reader: JsonReader): EffectSourceParams {
        reader.beginObject()
        var layoutUUID: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once instead of counting as missing, and a repeated key
                // keeps its last value.
                0 -> layoutUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "layoutUUID",
                    "layoutUUID", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without the key, such as {}, ends in a missing-property error.
        return EffectSourceParams(layoutUUID = layoutUUID ?: throw Util.missingProperty(
            "layoutUUID",
            "layoutUUID",
            reader
        )
        )
    }

    override fun toJson(writer: JsonWriter, value_: EffectSourceParams?) {
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("layoutUUID")
        stringAdapter.toJson(writer, value_!!.layoutUUID)
        writer.endObject()
    }
}
