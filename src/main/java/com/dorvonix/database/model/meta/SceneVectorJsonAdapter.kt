/*
 * Converts SceneVector to and from a JSON object with numeric x, y and z keys, using one primitive
 * double adapter from Moshi for all three.
 */
package com.dorvonix.database.model.meta

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SceneVectorJsonAdapter(moshi: Moshi) : JsonAdapter<SceneVector>() {
  /**
   * Indexes 0 to 2 here match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "z")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "x")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SceneVector").append(')')
  }

  override fun fromJson(reader: JsonReader): SceneVector {
      var x: Double? = null
      var y: Double? = null
      var z: Double? = null
      reader.beginObject()
      while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails at once, and a repeated key keeps its last value.
        0 -> x = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        1 -> y = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        2 -> z = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("z", "z", reader)
        -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              // Unknown keys are skipped with their whole value, nested or not, so extra fields
              // don't stop decoding.
              reader.skipValue()
            }
      }
      }
      reader.endObject()
      // All three coordinates are required and have no defaults, so a missing one throws
      // missingProperty instead of falling back.
      return SceneVector(
          x = x ?: throw Util.missingProperty("x", "x", reader),
          y = y ?: throw Util.missingProperty("y", "y", reader),
          z = z ?: throw Util.missingProperty("z", "z", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: SceneVector?) {
      // Writing null needs nullSafe wrapping because this writer always emits an object.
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
