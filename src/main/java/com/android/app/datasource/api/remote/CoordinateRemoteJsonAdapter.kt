/*
 * Reads and writes a CoordinateRemote as a JSON object with the keys x, y and z, each a number
 * handled by one Double adapter taken from the Moshi instance. fromJson keeps the three values in
 * local variables while it walks the object and builds the coordinate only after the object ends,
 * so every key must be present with a non-null value. toJson writes the same three keys in a fixed
 * order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CoordinateRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CoordinateRemote>() {
  /**
   * selectName returns index 0, 1 or 2 in this order, so this list must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "z")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "x")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CoordinateRemote").append(')')
      }

  public override fun fromJson(reader: JsonReader): CoordinateRemote {
    var x: Double? = null
    var y: Double? = null
    var z: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected at once, and a repeated key overwrites the earlier
          // value.
          x = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        }
        1 -> {
          y = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        }
        2 -> {
          z = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("z", "z", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so the object fails here as a missing
    // property.
    return CoordinateRemote(
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader),
        z = z ?: throw Util.missingProperty("z", "z", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CoordinateRemote?) {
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
