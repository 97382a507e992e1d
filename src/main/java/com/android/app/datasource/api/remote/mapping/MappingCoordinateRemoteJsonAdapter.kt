/*
 * Reads and writes MappingCoordinateRemote as a JSON object with five required numeric keys.
 * fromJson collects each key into a nullable local and rejects an explicit null at once. After the
 * object closes, it rejects any key that never appeared. toJson writes the five keys in a fixed
 * order.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MappingCoordinateRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<MappingCoordinateRemote>() {

    /**
     * The index order here is the case order in fromJson: idx 0, t 1, x 2, y 3, z 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("idx", "t", "x", "y", "z")
    /**
     * One int adapter serves both idx and t, and one double adapter serves x, y and z; the name
     * argument only labels Moshi errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "x")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("MappingCoordinateRemote").append(')')
    }

    /**
     * Keys may arrive in any order, a repeated key keeps its last value, and unknown keys are
     * skipped together with their values.
     */
    override fun fromJson(reader: JsonReader): MappingCoordinateRemote {
        reader.beginObject()
        var idx: Int? = null
        var t: Int? = null
        var x: Double? = null
        var y: Double? = null
        var z: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null from the adapter stops parsing immediately with a JsonDataException that
                // names the property and the reader's path.
                0 -> idx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "idx",
                    "idx",
                    reader
                )
                1 -> t = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("t", "t", reader)
                2 -> x = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "x",
                    "x",
                    reader
                )
                3 -> y = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "y",
                    "y",
                    reader
                )
                4 -> z = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "z",
                    "z",
                    reader
                )
            }
        }
        reader.endObject()
        // A local still null here means the key never appeared, so construction fails with a
        // missing-property error; for example, {"idx":1,"t":0,"x":1.5,"y":2.0} fails on z.
        return MappingCoordinateRemote(
            idx = idx ?: throw Util.missingProperty("idx", "idx", reader),
            t = t ?: throw Util.missingProperty("t", "t", reader),
            x = x ?: throw Util.missingProperty("x", "x", reader),
            y = y ?: throw Util.missingProperty("y", "y", reader),
            z = z ?: throw Util.missingProperty("z", "z", reader)
        )
    }

    /**
     * All five properties are non-null, so every key is always written.
     */
    override fun toJson(writer: JsonWriter, value: MappingCoordinateRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("idx")
        intAdapter.toJson(writer, value.idx)
        writer.name("t")
        intAdapter.toJson(writer, value.t)
        writer.name("x")
        doubleAdapter.toJson(writer, value.x)
        writer.name("y")
        doubleAdapter.toJson(writer, value.y)
        writer.name("z")
        doubleAdapter.toJson(writer, value.z)
        writer.endObject()
    }
}
