/*
 * Converts DevicePlaylistRemote to and from a JSON object with the keys "code" and "entries". Each
 * value is handed to a Moshi adapter that the constructor builds once. Reading matches key names
 * against a prebuilt options table, so the order of that table must match the branch indices in
 * fromJson. Both properties are nullable, so a missing key just leaves its value null and no
 * defaults handling is needed.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DevicePlaylistRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DevicePlaylistRemote>() {
    /**
     * selectName returns a position in this table: 0 is code and 1 is entries.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "entries")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "code")

    private val nullableListOfDevicePlaylistEffectRemoteAdapter:
            JsonAdapter<List<DevicePlaylistEffectRemote>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, DevicePlaylistEffectRemote::class.java), emptySet(), "entries")

    override fun toString(): String = "GeneratedJsonAdapter(${"DevicePlaylistRemote"})"

    override fun fromJson(reader: JsonReader): DevicePlaylistRemote {
        var code: Int? = null
        var entries: List<DevicePlaylistEffectRemote>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)
                // A repeated key overwrites the value read earlier, because nothing rejects
                // duplicates.
                1 -> entries = nullableListOfDevicePlaylistEffectRemoteAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DevicePlaylistRemote(
            code = code,
            entries = entries
        )
    }

    /**
     * A null value is refused here rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: DevicePlaylistRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("entries")
        nullableListOfDevicePlaylistEffectRemoteAdapter.toJson(writer, value_.entries)
        writer.endObject()
    }
}
