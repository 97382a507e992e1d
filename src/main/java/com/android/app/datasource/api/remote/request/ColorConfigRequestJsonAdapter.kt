/*
 * Converts ColorConfigRequest to and from a JSON object keyed red, green, blue and white, using
 * one nullable Int adapter for all four values. fromJson tracks the keys it sees in a bitmask.
 * Unless all four appeared, it builds the object through a cached default-arguments constructor,
 * so absent keys take the class defaults.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ColorConfigRequestJsonAdapter(moshi: Moshi)
  : JsonAdapter<ColorConfigRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("red", "green", "blue", "white")
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "red")

  /**
   * Volatile, so a lookup done by one thread is seen by the others. A race between threads only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ColorConfigRequest>? = null

  override fun fromJson(reader: JsonReader): ColorConfigRequest {
    reader.beginObject()
    var red: Int? = null
    var green: Int? = null
    var blue: Int? = null
    var white: Int? = null
    // Bits 0 to 3 stand for red, green, blue and white. A bit still set after the loop means that
    // key was absent.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          red = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          green = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          blue = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> {
          white = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFF7.toInt()
        }
      }
    }
    reader.endObject()
    // For example, a body with only red, green and blue leaves bit 3 set (mask 0xFFFFFFF7), so
    // white becomes 0 rather than null.
    if (mask == 0xFFFFFFF0.toInt()) {
      return ColorConfigRequest(red, green, blue, white)
    }
    // Fields left unset fall back to the defaults of the synthetic constructor
    val constructor: Constructor<ColorConfigRequest> = constructorRef ?: ColorConfigRequest::class.java
        .getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
    return constructor.newInstance(red, green, blue, white, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: ColorConfigRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("red")
    nullableIntAdapter.toJson(writer, value.red)
    writer.name("green")
    nullableIntAdapter.toJson(writer, value.green)
    writer.name("blue")
    nullableIntAdapter.toJson(writer, value.blue)
    writer.name("white")
    nullableIntAdapter.toJson(writer, value.white)
    writer.endObject()
  }

  /**
   * The capacity of 40 matches the length of GeneratedJsonAdapter(ColorConfigRequest).
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ColorConfigRequest").append(')')
  }
}
