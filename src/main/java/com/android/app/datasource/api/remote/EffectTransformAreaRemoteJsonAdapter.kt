/*
 * Maps EffectTransformAreaRemote to and from a JSON object of four integers, using one shared Int
 * adapter. While reading, each value is held in a nullable local so that an absent key can be told
 * apart from one that was read. Construction fails unless all four keys arrived.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EffectTransformAreaRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EffectTransformAreaRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "w", "h")

    /**
     * A single adapter serves all four fields because they share the Int type.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "x")

    override fun toString(): String =
        "GeneratedJsonAdapter(${"EffectTransformAreaRemote"})"

    override fun fromJson(reader: JsonReader): EffectTransformAreaRemote {
        var x: Int? = null
        var y: Int? = null
        var w: Int? = null
        var h: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws at once through unexpectedNull because the properties are
                    // non-null Ints, and a repeated key simply overwrites the earlier value.
                    x = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("x", "x", reader)
                }

                1 -> {
                    y = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("y", "y", reader)
                }

                2 -> {
                    w = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("w", "w", reader)
                }

                3 -> {
                    h = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("h", "h", reader)
                }

            }
        }
        reader.endObject()
        // Once the object closes, any key that never appeared throws missingProperty because there
        // are no defaults; for example {"x":1,"y":2,"w":3} fails on h.
        return EffectTransformAreaRemote(
            x = x ?: throw Util.missingProperty("x", "x", reader),
            y = y ?: throw Util.missingProperty("y", "y", reader),
            w = w ?: throw Util.missingProperty("w", "w", reader),
            h = h ?: throw Util.missingProperty("h", "h", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EffectTransformAreaRemote?) {
        // Writing null is rejected, so a caller holding a nullable value needs this adapter
        // wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("x")
        intAdapter.toJson(writer, value.x)
        writer.name("y")
        intAdapter.toJson(writer, value.y)
        writer.name("w")
        intAdapter.toJson(writer, value.w)
        writer.name("h")
        intAdapter.toJson(writer, value.h)
        writer.endObject()
    }
}
