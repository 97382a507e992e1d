/*
 * Reads and writes EffectTransformRemote as a JSON object with the keys "scale" and "area",
 * handing each value to an adapter taken from the given Moshi. Parsing accepts the keys in any
 * order and skips unknown ones, but it fails unless both keys are present and non-null. Writing
 * emits both keys in a fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EffectTransformRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<EffectTransformRemote>() {

    /**
     * The positions here are the indices that selectName returns, so index 0 must stay "scale" and
     * index 1 must stay "area" to match the branches in fromJson.
     */
    private val options = JsonReader.Options.of("scale", "area")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, setOf(), "scale")

    private val effectTransformAreaRemoteAdapter: JsonAdapter<EffectTransformAreaRemote> = moshi.adapter(EffectTransformAreaRemote::class.java, setOf(), "area")

    override fun toString() = "GeneratedJsonAdapter(EffectTransformRemote)"

    override fun fromJson(reader: JsonReader): EffectTransformRemote {
        reader.beginObject()
        var scale: Float? = null

        var area: EffectTransformAreaRemote? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For a key not in options, both its name and its value are skipped so that
                    // reading resumes at the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here, and a repeated key overwrites the earlier
                // value.
                0 -> scale = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("scale", "scale", reader)
                1 -> area = effectTransformAreaRemoteAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("area", "area", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so {"scale":1.5} fails here with a
        // missing "area" error.
        return EffectTransformRemote(
                scale = scale ?: throw Util.missingProperty("scale", "scale", reader),
                area = area ?: throw Util.missingProperty("area", "area", reader))
    }

    override fun toJson(writer: JsonWriter, value_: EffectTransformRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scale")
        floatAdapter.toJson(writer, value_.scale)
        writer.name("area")
        effectTransformAreaRemoteAdapter.toJson(writer, value_.area)
        writer.endObject()
    }
}
