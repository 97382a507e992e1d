/*
 * Converts Coordinate to and from a JSON object with numeric x, y and z through Moshi; all three
 * are required when reading, and all three are written.
 */
package com.dorvonix.database.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CoordinateJsonAdapter(moshi: Moshi) : JsonAdapter<Coordinate>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("x", "y", "z")

    /**
     * A single primitive double adapter serves all three axes, and a JSON null for any of them
     * throws unexpectedNull.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "x")

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "Coordinate" + ")"

    override fun fromJson(reader: JsonReader): Coordinate {
        reader.beginObject()
        var x: Double? = null
        var y: Double? = null
        var z: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are ignored, and a repeated key keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> x = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
                1 -> y = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
                2 -> z = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("z", "z", reader)
            }
        }
        reader.endObject()
        // These checks run after endObject, so input such as {"x":1,"y":2} is read in full and
        // then fails with missingProperty for z.
        return Coordinate(
            x = x ?: throw Util.missingProperty("x", "x", reader),
            y = y ?: throw Util.missingProperty("y", "y", reader),
            z = z ?: throw Util.missingProperty("z", "z", reader)
        )
    }

    /**
     * A null value is rejected; otherwise the axes are written in the order x, y, z.
     */
    override fun toJson(writer: JsonWriter, value_: Coordinate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x")
        doubleAdapter.toJson(writer, value_.x)

        writer.name("y")
        doubleAdapter.toJson(writer, value_.y)

        writer.name("z")
        doubleAdapter.toJson(writer, value_.z)

        writer.endObject()
    }
}
