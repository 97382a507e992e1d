/*
 * Reads and writes ParamsValue as a JSON object holding a single tolerance key, using Moshi's
 * nullable Int adapter for the value. Because tolerance has no default in the constructor,
 * fromJson needs no mask: a missing key simply leaves null, and the primary constructor is called
 * directly.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ParamsValueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParamsValue>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tolerance")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "tolerance",
    )

    @Suppress("MissingJvmstatic")
    override fun toString(): String = StringBuilder(33)
        .append("GeneratedJsonAdapter(").append("ParamsValue").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): ParamsValue {
        reader.beginObject()
        var tolerance: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    tolerance = nullableIntAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return ParamsValue(
            tolerance = tolerance,
        )
    }

    override fun toJson(writer: JsonWriter, value: ParamsValue?) {
        // Null values are rejected; wrap this adapter with nullSafe to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tolerance")
        nullableIntAdapter.toJson(writer, value.tolerance)
        writer.endObject()
    }
}
