/*
 * Converts CommandParamsRemote.ColorHsv to and from a JSON object with hue, saturation, value and
 * white fields through Moshi. fromJson collects each field into a local nullable slot and records
 * in a bitmask whether white was seen. It then builds the object with the plain constructor when
 * white was present, or with a reflective constructor that lets Kotlin fill white's default when
 * it was absent. toJson writes all four fields in a fixed order.
 */
package com.android.app.datasource.api.remote.runtime.commands

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CommandParamsRemote_ColorHsvJsonAdapter(moshi: Moshi) :
    JsonAdapter<CommandParamsRemote.ColorHsv>() {
  /**
   * selectName returns the index in this list, so 0 is hue, 1 saturation, 2 value and 3 white; the
   * when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hue", "saturation", "value",
      "white")

  /**
   * Shared by hue, saturation and value, the three ints that must not be null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "hue")

  /**
   * Used only for white, the one field that may be JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "white")

  @Volatile
  private var constructorRef: Constructor<CommandParamsRemote.ColorHsv>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CommandParamsRemote.ColorHsv").append(')') }

  override fun fromJson(reader: JsonReader): CommandParamsRemote.ColorHsv {
    var hue: Int? = null
    var saturation: Int? = null
    var value_: Int? = null
    var white: Int? = null
    // Starts with every bit set; bit 3 (0x8) stands for white and is cleared once the white key is
    // read, even when its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hue", "hue", reader)
        }
        1 -> {
          saturation = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saturation",
              "saturation", reader)
        }
        2 -> {
          value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        3 -> {
          white = nullableIntAdapter.fromJson(reader)
          // -1 and not 0x8 gives 0xfffffff7, the value the check after the loop compares against.
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is true only when white was present, so every argument is known and the normal
    // constructor is called; a missing hue, saturation or value throws missingProperty in either
    // branch.
    if (mask0 == 0xfffffff7.toInt()) {
      return CommandParamsRemote.ColorHsv(
        hue = hue ?: throw Util.missingProperty("hue", "hue", reader),
        saturation = saturation ?: throw Util.missingProperty("saturation", "saturation", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        white = white
      )
    } else {
      // White was absent, so bit 3 is still set; the synthetic constructor takes the four values
      // plus the mask and a marker, and the set bit makes it use white's declared default instead
      // of the null passed in.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CommandParamsRemote.ColorHsv> =
          this.constructorRef ?: CommandParamsRemote.ColorHsv::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
        .also { this.constructorRef = it }
      return localConstructor.newInstance(
        hue ?: throw Util.missingProperty("hue", "hue", reader),
        saturation ?: throw Util.missingProperty("saturation", "saturation", reader),
        value_ ?: throw Util.missingProperty("value__", "value", reader),
        white,
        mask0,
        null
      )
    }
  }

  /**
   * Always writes all four names, with white written as null when it is unset; a null object
   * throws instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, `value`: CommandParamsRemote.ColorHsv?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hue")
    intAdapter.toJson(writer, value.hue)
    writer.name("saturation")
    intAdapter.toJson(writer, value.saturation)
    writer.name("value")
    intAdapter.toJson(writer, value.value)
    writer.name("white")
    nullableIntAdapter.toJson(writer, value.white)
    writer.endObject()
  }
}
