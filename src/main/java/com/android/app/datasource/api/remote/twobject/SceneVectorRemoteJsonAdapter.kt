/*
 * Converts a three-component vector object with keys x, y and z to and from JSON. All three
 * components must be present as non-null numbers.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SceneVectorRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SceneVectorRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "z")

    /**
     * This single Double adapter reads and writes all three components.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
			emptySet(), "x")

    override fun toString(): String = buildString(39) {
			append("GeneratedJsonAdapter(").append("SceneVectorRemote")
			append(')')
  }

    override fun fromJson(reader: JsonReader): SceneVectorRemote {
			var x: Double? = null
			var y: Double? = null
			var z: Double? = null
			reader.beginObject()
			while (reader.hasNext()) {
			  // Keys other than x, y and z are skipped together with their values, so extra fields
			  // are ignored.
			  when (reader.selectName(this.options)) {
			    -1 -> {
			      reader.skipName()
			      reader.skipValue()
					}
			    0 -> {
						// A JSON null for any component throws unexpectedNull at once, without
						// waiting for the end of the object.
						x = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
					}
			    1 -> {
						y = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
					}
			    2 -> {
						z = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("z", "z", reader)
					}
			  }
			}
			reader.endObject()
			// Absent components throw missingProperty here; a repeated key just overwrites the
			// earlier value, so the last one wins.
			return SceneVectorRemote(
					x = x ?: throw Util.missingProperty("x", "x", reader),
					y = y ?: throw Util.missingProperty("y", "y", reader),
					z = z ?: throw Util.missingProperty("z", "z", reader),
			)
  }

    override fun toJson(writer: JsonWriter, value_: SceneVectorRemote?) {
      if(value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

      // Components are always written in x, y, z order.
      writer.beginObject()
      writer.name("x")
      this.doubleAdapter.toJson(writer, value_.`x`)
      writer.name("y")
      this.doubleAdapter.toJson(writer, value_.`y`)
      writer.name("z")
      this.doubleAdapter.toJson(writer, value_.`z`)
      writer.endObject()
    }
  }
