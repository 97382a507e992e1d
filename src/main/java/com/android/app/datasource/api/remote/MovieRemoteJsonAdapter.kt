/*
 * Maps MovieRemote to and from a JSON object with seven snake_case keys, using one nullable
 * adapter for strings and one for integers. No property has a default, so fromJson needs no
 * bitmask or reflection. It fills local variables as keys arrive and calls the constructor once
 * the object ends, passing null for any key it never saw. toJson writes the same keys back in the
 * order of the options table.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NullableProblems")
internal class MovieRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MovieRemote>() {
    /**
     * The index order here must match the when branches in fromJson, from descriptor_type at 0
     * through unique_id at 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("descriptor_type", "fps",
            "frames_number", "id", "leds_per_frame", "name", "unique_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "descriptorType")

    /**
     * Uses the boxed Integer type so that a JSON null can be read into the nullable Int
     * properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "fps")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MovieRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): MovieRemote {
        var descriptorType: String? = null
        var fps: Int? = null
        var framesNumber: Int? = null
        var id: Int? = null
        var ledsPerFrame: Int? = null
        var name: String? = null
        var uniqueId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys take the -1 branch and are skipped, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    descriptorType = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    fps = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    framesNumber = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    id = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    ledsPerFrame = nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    uniqueId = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Example: {"fps": 30} yields fps = 30, and the other six properties are null.
        return MovieRemote(
            descriptorType = descriptorType,
            fps = fps,
            framesNumber = framesNumber,
            id = id,
            ledsPerFrame = ledsPerFrame,
            name = name,
            uniqueId = uniqueId
        )
    }

    override fun toJson(writer: JsonWriter, value_: MovieRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its property is null. Whether the nulls reach the output
        // follows the writer's serializeNulls setting.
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
