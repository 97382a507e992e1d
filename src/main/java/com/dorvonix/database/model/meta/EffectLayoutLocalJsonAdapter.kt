/*
 * Converts EffectLayoutLocal to and from a JSON object with the keys aspectRatio, coordinates,
 * gridLayout, useARGB and synthesized. Reading sends each known key to a nested Moshi adapter and
 * records which keys it saw in a bit mask. That mask then chooses between the plain constructor
 * and a reflective defaults constructor, which supplies the class's own defaults for absent keys.
 * Writing emits all five keys in a fixed order, and the only state kept between calls is the
 * cached reflective constructor.
 */
package com.dorvonix.database.model.meta

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.dorvonix.database.entities.Coordinate
import java.lang.reflect.Constructor

class EffectLayoutLocalJsonAdapter(moshi: Moshi) : JsonAdapter<EffectLayoutLocal>() {
  /**
   * selectName returns the position of a matched key in this list, so the order here fixes the
   * numbers used in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aspectRatio", "coordinates",
      "gridLayout", "useARGB", "synthesized")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "aspectRatio")

  private val listOfCoordinateAdapter: JsonAdapter<List<Coordinate>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Coordinate::class.java),
      emptySet(), "coordinates")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "gridLayout")

  /**
   * Filled on the first read that lacks a key and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<EffectLayoutLocal>? = null

  override fun toString(): String = StringBuilder(39)
      .append("GeneratedJsonAdapter(").append("EffectLayoutLocal").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): EffectLayoutLocal {
    var aspectRatio: Float? = 0f
    var coordinates: List<Coordinate>? = null
    var gridLayout: Boolean? = false
    var useARGB: Boolean? = false
    var synthesized: Boolean? = false

    // Bit values 1, 2, 4, 8 and 16 follow option indexes 0 to 4, and each bit stays set until its
    // key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          aspectRatio = this.floatAdapter.fromJson(reader)
          // An explicit JSON null is rejected here even though the local is nullable; only an
          // absent key falls back to a default.
          if (aspectRatio == null) {
            throw Util.unexpectedNull("aspectRatio", "aspectRatio", reader)
          }
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          coordinates = this.listOfCoordinateAdapter.fromJson(reader)
          if (coordinates == null) {
            throw Util.unexpectedNull("coordinates", "coordinates", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          gridLayout = this.booleanAdapter.fromJson(reader)
          if (gridLayout == null) {
            throw Util.unexpectedNull("gridLayout", "gridLayout", reader)
          }
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          useARGB = this.booleanAdapter.fromJson(reader)
          if (useARGB == null) {
            throw Util.unexpectedNull("useARGB", "useARGB", reader)
          }
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          synthesized = this.booleanAdapter.fromJson(reader)
          if (synthesized == null) {
            throw Util.unexpectedNull("synthesized", "synthesized", reader)
          }
          mask0 = mask0 and 16.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, meaning every key was seen. With only
    // aspectRatio and coordinates present, mask0 is -1 and ~1 and ~2 = -4, so the reflective path
    // runs with bits 4, 8 and 16 still set, asking for defaults for the three booleans.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EffectLayoutLocal(
          aspectRatio!!,
          coordinates!!,
          gridLayout!!,
          useARGB!!,
          synthesized!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          EffectLayoutLocal::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType,
              List::class.java, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The set bits tell the defaults constructor which arguments to replace, so the placeholder
      // values for absent keys are ignored; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          aspectRatio,
          coordinates,
          gridLayout,
          useARGB,
          synthesized,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EffectLayoutLocal?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aspectRatio")
    this.floatAdapter.toJson(writer, value_.aspectRatio)
    writer.name("coordinates")
    this.listOfCoordinateAdapter.toJson(writer, value_.coordinates)
    writer.name("gridLayout")
    this.booleanAdapter.toJson(writer, value_.gridLayout)
    writer.name("useARGB")
    this.booleanAdapter.toJson(writer, value_.useARGB)
    writer.name("synthesized")
    this.booleanAdapter.toJson(writer, value_.synthesized)
    writer.endObject()
  }
}
