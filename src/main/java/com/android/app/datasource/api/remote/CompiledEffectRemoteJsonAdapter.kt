/*
 * Converts CompiledEffectRemote to and from JSON objects. The constructor builds a key table and
 * four value adapters from the given Moshi instance. fromJson walks the object once, routing each
 * key by its index in that table to a shared adapter and collecting values in locals before
 * building the object. toJson writes all nine keys in a fixed order. Between calls the adapter
 * holds only the table and adapters built in the constructor.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CompiledEffectRemoteJsonAdapter : JsonAdapter<CompiledEffectRemote> {
    constructor(moshi: Moshi) : super() {
        // fromJson depends on this index order: selectName returns the position of a matched key,
        // so inserting or reordering names here shifts every branch in fromJson.
        this.options = JsonReader.Options.of(
            "contentUrl", "fps", "frameSize", "framesCount",
            "imageUrl", "ledProfile", "name", "source", "uuid"
        )
        // This one String adapter serves all five string fields, and the Int adapter below serves
        // both frameSize and framesCount.
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "contentUrl")
        // javaObjectType requests java.lang.Double rather than the primitive double, matching the
        // nullable Double? property.
        nullableDoubleAdapter = moshi.adapter(Double::class.javaObjectType, emptySet(), "fps")
        nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "frameSize")
        nullableSourceRemoteAdapter =
            moshi.adapter(SourceRemote::class.java, emptySet(), "source")
    }

    private val options: JsonReader.Options
    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableDoubleAdapter: JsonAdapter<Double?>
    private val nullableIntAdapter: JsonAdapter<Int?>
    private val nullableSourceRemoteAdapter: JsonAdapter<SourceRemote?>

    /**
     * The capacity is exact: a 21-character prefix, the 20-character class name and one closing
     * parenthesis make 42.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CompiledEffectRemote").append(')')
    }

    /**
     * A key that never appears leaves its local null. A key seen twice keeps its last value,
     * because each branch overwrites the local.
     */
    override fun fromJson(reader: JsonReader): CompiledEffectRemote {
        var contentUrl: String? = null
        var fps: Double? = null
        var frameSize: Int? = null
        var framesCount: Int? = null
        var imageUrl: String? = null
        var ledProfile: String? = null
        var name: String? = null
        var source: SourceRemote? = null
        var uuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> contentUrl = nullableStringAdapter.fromJson(reader)
                1 -> fps = nullableDoubleAdapter.fromJson(reader)
                2 -> frameSize = nullableIntAdapter.fromJson(reader)
                3 -> framesCount = nullableIntAdapter.fromJson(reader)
                4 -> imageUrl = nullableStringAdapter.fromJson(reader)
                5 -> ledProfile = nullableStringAdapter.fromJson(reader)
                6 -> name = nullableStringAdapter.fromJson(reader)
                7 -> source = nullableSourceRemoteAdapter.fromJson(reader)
                8 -> uuid = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CompiledEffectRemote(
            contentUrl, fps, frameSize, framesCount, imageUrl,
            ledProfile, name, source, uuid
        )
    }

    override fun toJson(writer: JsonWriter, value_: CompiledEffectRemote?) {
        // A null object is rejected outright, so callers that may hold null need the nullSafe
        // wrapper.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written even when its property is null, and null handling is left to each
        // field adapter and the writer.
        writer.name("contentUrl")
        nullableStringAdapter.toJson(writer, value_.contentUrl)
        writer.name("fps")
        nullableDoubleAdapter.toJson(writer, value_.fps)
        writer.name("frameSize")
        nullableIntAdapter.toJson(writer, value_.frameSize)
        writer.name("framesCount")
        nullableIntAdapter.toJson(writer, value_.framesCount)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("ledProfile")
        nullableStringAdapter.toJson(writer, value_.ledProfile)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("source")
        // The nested shape of source follows whatever SourceRemote adapter Moshi supplied in the
        // constructor.
        nullableSourceRemoteAdapter.toJson(writer, value_.source)
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)
        writer.endObject()
    }
}
