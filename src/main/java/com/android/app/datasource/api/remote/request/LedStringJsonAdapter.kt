/*
 * Reads and writes LedString as a JSON object with first_led_id and length keys, both through one
 * nullable Int adapter. fromJson records in a bitmask which keys were present. It uses the plain
 * constructor only when both keys appeared, and otherwise a cached reflective default-arguments
 * constructor.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LedStringJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LedString>() {
  private val options: JsonReader.Options = JsonReader.Options.of("first_led_id", "length")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "firstLedId")

  /**
   * Set by the first fromJson call that is missing a key; concurrent callers at most repeat the
   * getDeclaredConstructor lookup.
   */
  @Volatile
  private var constructorRef: Constructor<LedString>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LedString").append(')')
    }

  override fun fromJson(reader: JsonReader): LedString {
    var firstLedId: Int? = null
    var length: Int? = null
    // Bit 0 stands for firstLedId and bit 1 for length; reading a key clears its bit even when its
    // value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          firstLedId = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          length = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC has both low bits cleared. For {"first_led_id": 5} the mask ends as 0xFFFFFFFE,
    // so the synthetic constructor sees bit 1 set and leaves length to its declared default.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      return LedString(
        firstLedId = firstLedId,
        length = length
      )
    } else {
      val localConstructor: Constructor<LedString> = this.constructorRef ?:
          LedString::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          firstLedId,
          length,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: LedString?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first_led_id")
    this.nullableIntAdapter.toJson(writer, value_.firstLedId)
    writer.name("length")
    this.nullableIntAdapter.toJson(writer, value_.length)
    writer.endObject()
  }
}
