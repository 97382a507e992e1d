/*
 * Converts ColorValues to and from JSON with Moshi, sharing one nullable float adapter for all
 * three keys. fromJson clears one mask bit per key it reads. Input with every key present is built
 * through the plain constructor, and any other input goes through a cached constructor that
 * applies Kotlin defaults for the missing keys.
 */
package com.dorvonix.database.model.meta

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ColorValuesJsonAdapter(moshi: Moshi) : JsonAdapter<ColorValues>() {
  private val options: JsonReader.Options = JsonReader.Options.of("h", "sv", "w")

  /**
   * A boxed Float type is used so JSON null maps to a null property rather than failing as a
   * primitive.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "h")

  @Volatile
  private var constructorRef: Constructor<ColorValues>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ColorValues").append(')')
      }

  override fun fromJson(reader: JsonReader): ColorValues {
    var h: Float? = null
    var sv: Float? = null
    var w: Float? = null
    // Bits 0, 1 and 2 stand for h, sv and w, and each bit stays set while its key is unseen.
    var `mask0`: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          h = nullableFloatAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x1.inv()
        }
        1 -> {
          sv = nullableFloatAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x2.inv()
        }
        2 -> {
          w = nullableFloatAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x4.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three bits were cleared. For example, {"h":1,"w":2} leaves 0xfffffffa,
    // so sv falls back to its default.
    return if (`mask0` == 0xfffffff8.toInt()) {
      ColorValues(
          h = h,
          sv = sv,
          w = w
      )
    } else {
      val localConstructorRef = this.constructorRef ?: ColorValues::class.java.getDeclaredConstructor(
          Float::class.javaObjectType,
          Float::class.javaObjectType,
          Float::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // A trailing null fills the marker parameter that the defaults constructor requires.
      localConstructorRef.newInstance(
          h,
          sv,
          w,
          `mask0`,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ColorValues?) {
    // A null value throws here, so callers must use nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("h")
    nullableFloatAdapter.toJson(writer, value_.h)
    writer.name("sv")
    nullableFloatAdapter.toJson(writer, value_.sv)
    writer.name("w")
    nullableFloatAdapter.toJson(writer, value_.w)
    writer.endObject()
  }
}
