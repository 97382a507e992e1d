/*
 * Converts MovieConfigRemote to and from a JSON object. The class declares no defaults, so reading
 * needs no presence mask. A missing key leaves its local at null, and the constructor is called
 * directly with all five values. Writing emits every key in a fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MovieConfigRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MovieConfigRemote>() {

    /**
     * Positions 0 to 4 in this list select the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("frame_delay", "frames_number", "leds_number", "loop_type",
            "sync")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "frameDelay")

    /**
     * Handles the nested sync object; all four Int properties share the adapter above.
     */
    private val nullableSyncRemoteAdapter: JsonAdapter<SyncRemote?> =
        moshi.adapter(SyncRemote::class.java, emptySet(), "sync")

    override fun toString(): String = "GeneratedJsonAdapter(" + "MovieConfigRemote" + ')'.toString()

    override fun fromJson(reader: JsonReader): MovieConfigRemote {
        var frameDelay: Int? = null
        var framesNumber: Int? = null
        var ledsNumber: Int? = null
        var loopType: Int? = null
        var sync: SyncRemote? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> frameDelay = nullableIntAdapter.fromJson(reader)
                1 -> framesNumber = nullableIntAdapter.fromJson(reader)
                2 -> ledsNumber = nullableIntAdapter.fromJson(reader)
                3 -> loopType = nullableIntAdapter.fromJson(reader)
                4 -> sync = nullableSyncRemoteAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key and its value are both skipped, so extra fields in the input
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"frame_delay": 40}, frameDelay is 40 and the other four properties come back
        // null.
        return MovieConfigRemote(
            frameDelay = frameDelay,
            framesNumber = framesNumber,
            ledsNumber = ledsNumber,
            loopType = loopType,
            sync = sync
        )
    }

    override fun toJson(writer: JsonWriter, value_: MovieConfigRemote?) {
        // Null input throws; use nullSafe for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including null ones, subject to the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("frame_delay")
        nullableIntAdapter.toJson(writer, value_.frameDelay)
        writer.name("frames_number")
        nullableIntAdapter.toJson(writer, value_.framesNumber)
        writer.name("leds_number")
        nullableIntAdapter.toJson(writer, value_.ledsNumber)
        writer.name("loop_type")
        nullableIntAdapter.toJson(writer, value_.loopType)
        writer.name("sync")
        nullableSyncRemoteAdapter.toJson(writer, value_.sync)
        writer.endObject()
    }
}
