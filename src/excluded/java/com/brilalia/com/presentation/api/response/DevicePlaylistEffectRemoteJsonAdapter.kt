/*
 * Converts DevicePlaylistEffectRemote to and from JSON. fromJson matches each name against five
 * options, sends Int and String values to two shared nullable adapters, and constructs the object
 * after endObject. toJson writes the same five keys in that order.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DevicePlaylistEffectRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<DevicePlaylistEffectRemote>() {
    /**
     * The list order fixes the indices used by the when branches: duration is 0 and unique_id is
     * 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "handle", "id",
            "name", "unique_id")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "duration")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * Capacity 48 is the exact length: 21 for the prefix, 26 for the class name and 1 for the
     * paren.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("DevicePlaylistEffectRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): DevicePlaylistEffectRemote {
        reader.beginObject()
        var duration: Int? = null
        var handle: Int? = null
        var id: Int? = null
        var name: String? = null
        var uniqueId: String? = null
        // An unmatched name yields -1 and is skipped. A duplicate key keeps its last value, and a
        // missing key stays null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> duration = nullableIntAdapter.fromJson(reader)
                1 -> handle = nullableIntAdapter.fromJson(reader)
                2 -> id = nullableIntAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> uniqueId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the reader would be left
                    // mid-pair.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DevicePlaylistEffectRemote(
                duration = duration,
                handle = handle,
                id = id,
                name = name,
                uniqueId = uniqueId
        )
    }

    /**
     * A null object throws; callers wrap the adapter with nullSafe() to write nulls. Null fields
     * are emitted or dropped according to serializeNulls.
     */
    override fun toJson(writer: JsonWriter, value_: DevicePlaylistEffectRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
