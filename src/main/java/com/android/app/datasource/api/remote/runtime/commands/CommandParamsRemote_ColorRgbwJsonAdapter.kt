/*
 * Converts CommandParamsRemote.ColorRgbw to and from a JSON object with red, green, blue and white
 * fields. Reading fills local slots and tracks whether white appeared in a bitmask, so the right
 * constructor can be chosen. When white is absent, a cached reflective constructor lets Kotlin
 * apply white's declared default. Writing emits all four fields in a fixed order.
 */
package com.android.app.datasource.api.remote.runtime.commands

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CommandParamsRemote_ColorRgbwJsonAdapter(moshi: Moshi) :
    JsonAdapter<CommandParamsRemote.ColorRgbw>() {
  /**
   * The indexes match the when branches below: 0 red, 1 green, 2 blue, 3 white.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("red", "green", "blue", "white")

  /**
   * Reads and writes the required red, green and blue channels.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "red")

  /**
   * Reads and writes white, which is allowed to be JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "white")

  /**
   * Caches the reflective default-argument constructor. A concurrent first use may look it up
   * twice, which gives the same result.
   */
  @Volatile
  private var constructorRef: Constructor<CommandParamsRemote.ColorRgbw>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CommandParamsRemote.ColorRgbw").append(')') }

  override fun fromJson(reader: JsonReader): CommandParamsRemote.ColorRgbw {
    var red: Int? = null
    var green: Int? = null
    var blue: Int? = null
    var white: Int? = null
    // Bit 3 (0x8) marks white as still needing its default; reading the white key clears it.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          red = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("red", "red", reader)
        }
        1 -> {
          green = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("green", "green", reader)
        }
        2 -> {
          blue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blue", "blue", reader)
        }
        3 -> {
          white = nullableIntAdapter.fromJson(reader)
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
    // -1 with bit 3 cleared means white was given, so the direct constructor is used.
    if (mask0 == 0xfffffff7.toInt()) {
      return CommandParamsRemote.ColorRgbw(
        red = red ?: throw Util.missingProperty("red", "red", reader),
        green = green ?: throw Util.missingProperty("green", "green", reader),
        blue = blue ?: throw Util.missingProperty("blue", "blue", reader),
        white = white
      )
    } else {
      // The signature is the three channels, white as a boxed Integer, the int mask and the
      // default-constructor marker; mask bit 3 makes the constructor replace the passed white with
      // its default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CommandParamsRemote.ColorRgbw> =
          this.constructorRef ?: CommandParamsRemote.ColorRgbw::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
        .also { this.constructorRef = it }
      return localConstructor.newInstance(
        red ?: throw Util.missingProperty("red", "red", reader),
        green ?: throw Util.missingProperty("green", "green", reader),
        blue ?: throw Util.missingProperty("blue", "blue", reader),
        white,
        mask0,
        null
      )
    }
  }

  /**
   * Fails on a null object; otherwise white is written as null when the object holds none.
   */
  override fun toJson(writer: JsonWriter, `value`: CommandParamsRemote.ColorRgbw?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("red")
    intAdapter.toJson(writer, value.red)
    writer.name("green")
    intAdapter.toJson(writer, value.green)
    writer.name("blue")
    intAdapter.toJson(writer, value.blue)
    writer.name("white")
    nullableIntAdapter.toJson(writer, value.white)
    writer.endObject()
  }
}
