/*
 * Converts EffectBlendLocal to and from a JSON object with the keys "type" and "value", passing
 * each field to an adapter taken from the Moshi instance at construction. Reading skips unknown
 * keys and calls the primary constructor directly. Writing names both keys in a fixed order.
 */
package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NullableProblems")
class EffectBlendLocalJsonAdapter(moshi: Moshi) : JsonAdapter<EffectBlendLocal>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value")
    /**
     * The enum adapter comes from Moshi, so type strings it does not recognise are handled there
     * rather than here.
     */
    private val nullableTypeAdapter: JsonAdapter<EffectBlendLocal.Type?> =
        moshi.adapter(EffectBlendLocal.Type::class.java, emptySet<Annotation>(), "type")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet<Annotation>(), "value")

    override fun toString(): String {
        // 38 is the exact length of the resulting string: 21 + 16 + 1 characters.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("EffectBlendLocal").append(')')
        }
    }

    /**
     * No mask is kept because neither constructor parameter has a default, so a missing key and a
     * JSON null both yield null.
     */
    override fun fromJson(reader: JsonReader): EffectBlendLocal {
        var type: EffectBlendLocal.Type? = null
        var value: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = nullableTypeAdapter.fromJson(reader)
                }
                1 -> {
                    value = nullableDoubleAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return EffectBlendLocal(
            type = type,
            value = value
        )
    }

    override fun toJson(writer: JsonWriter, value_: EffectBlendLocal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableTypeAdapter.toJson(writer, value_.type)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
