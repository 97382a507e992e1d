/*
 * Converts DeviceMovieRemote to and from JSON one key at a time. fromJson matches each name
 * against a fixed option table, reads its value through one of two shared nullable adapters, and
 * builds the data class once the object closes. toJson writes all eight keys in a fixed order. The
 * options strings, the when indices and the toJson names must stay in step with the @Json names on
 * the data class.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceMovieRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceMovieRemote>() {
    /**
     * selectName returns the position in this list, so 0 is code and 7 is unique_id; reordering
     * the list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "descriptor_type",
            "fps", "frames_number", "id", "leds_per_frame", "name", "unique_id")

    /**
     * One boxed-Int adapter serves all five Int properties; the name passed only labels it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "descriptorType")

    /**
     * Capacity 39 is the exact length: 21 for the prefix, 17 for the class name and 1 for the
     * closing paren.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DeviceMovieRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceMovieRemote {
        reader.beginObject()
        var code: Int? = null
        var descriptorType: String? = null
        var fps: Int? = null
        var framesNumber: Int? = null
        var id: Int? = null
        var ledsPerFrame: Int? = null
        var name: String? = null
        var uniqueId: String? = null
        // A key repeated in the input overwrites its earlier value, and a key never seen leaves
        // its local null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> descriptorType = nullableStringAdapter.fromJson(reader)
                2 -> fps = nullableIntAdapter.fromJson(reader)
                3 -> framesNumber = nullableIntAdapter.fromJson(reader)
                4 -> id = nullableIntAdapter.fromJson(reader)
                5 -> ledsPerFrame = nullableIntAdapter.fromJson(reader)
                6 -> name = nullableStringAdapter.fromJson(reader)
                7 -> uniqueId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed, because skipping only the name would leave its value
                    // to be read as the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceMovieRemote(
                code = code,
                descriptorType = descriptorType,
                fps = fps,
                framesNumber = framesNumber,
                id = id,
                ledsPerFrame = ledsPerFrame,
                name = name,
                uniqueId = uniqueId
        )
    }

    /**
     * A null object is refused here; nullable values must go through a nullSafe() wrapper. Whether
     * null fields come out as null or are left out depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceMovieRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("descriptor_type")
        nullableStringAdapter.toJson(writer, value_.descriptorType)
        writer.name("fps")
        nullableIntAdapter.toJson(writer, value_.fps)
        writer.name("frames_number")
        nullableIntAdapter.toJson(writer, value_.framesNumber)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("leds_per_frame")
        nullableIntAdapter.toJson(writer, value_.ledsPerFrame)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("unique_id")
        nullableStringAdapter.toJson(writer, value_.uniqueId)
        writer.endObject()
    }
}
