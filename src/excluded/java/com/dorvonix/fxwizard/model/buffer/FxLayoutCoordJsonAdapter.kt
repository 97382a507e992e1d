/*
 * Converts FxLayoutCoord to and from a JSON object with the numeric fields x, y and z, using
 * Moshi. fromJson reads the names in any order into nullable locals and builds the object only
 * after the JSON object closes. toJson writes the three fields in a fixed x, y, z order. Both
 * directions hand number parsing and writing to one shared Double adapter.
 */
package com.dorvonix.fxwizard.model.buffer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FxLayoutCoordJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FxLayoutCoord>() {
  /**
   * The index of each name here is the number matched in fromJson's when branches (0 is x, 1 is y,
   * 2 is z), so reordering the names would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "z")
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "x")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("FxLayoutCoord").append(')')
    }
  override fun fromJson(reader: JsonReader): FxLayoutCoord {
    var x: Double? = null
    var y: Double? = null
    var z: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once and names the field; if a name is repeated, the last
        // value wins.
        0 -> x = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        1 -> y = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        2 -> z = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("z", "z", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field absent from the object throws here, checked in x, y, z order; for example
    // {"x":1,"y":2} fails on z.
    return FxLayoutCoord(
      x = x ?: throw Util.missingProperty("x", "x", reader),
      y = y ?: throw Util.missingProperty("y", "y", reader),
      z = z ?: throw Util.missingProperty("z", "z", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FxLayoutCoord?) {
    // A null value is rejected rather than written as JSON null.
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
