/*
 * Converts DevicePlaylistEffectRemote to and from JSON objects. The constructor builds a five-key
 * table plus one Int and one String adapter from the given Moshi instance. fromJson routes each
 * key by its table index into locals and builds the object at the end. toJson writes all five keys
 * in a fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DevicePlaylistEffectRemoteJsonAdapter : JsonAdapter<DevicePlaylistEffectRemote> {
    constructor(moshi: Moshi) : super() {
        // Positions 0 to 4 match the branches in fromJson. Renaming unique_id here alone would
        // leave uniqueId null on read, while toJson would still write the old key.
        this.options = JsonReader.Options.of("duration", "handle", "id", "name", "unique_id")
        // This single Int adapter serves duration, handle and id.
        nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "name")
    }

    private val options: JsonReader.Options
    private val nullableIntAdapter: JsonAdapter<Int?>
    private val nullableStringAdapter: JsonAdapter<String?>

    /**
     * 48 is exact: a 21-character prefix, the 26-character class name and the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("DevicePlaylistEffectRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): DevicePlaylistEffectRemote {
        var duration: Int? = null
        var handle: Int? = null
        var id: Int? = null
        var name: String? = null
        var uniqueId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> duration = nullableIntAdapter.fromJson(reader)
                1 -> handle = nullableIntAdapter.fromJson(reader)
                2 -> id = nullableIntAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> uniqueId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return DevicePlaylistEffectRemote(duration, handle, id, name, uniqueId)
    }

    override fun toJson(writer: JsonWriter, value_: DevicePlaylistEffectRemote?) {
        // A null object is rejected, so nullable values must go through the nullSafe wrapper.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.name("handle")
        nullableIntAdapter.toJson(writer, value_.handle)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("unique_id")
        nullableStringAdapter.toJson(writer, value_.uniqueId)
        writer.endObject()
    }
}
