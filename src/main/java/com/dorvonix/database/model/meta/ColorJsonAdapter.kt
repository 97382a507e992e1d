/*
 * Converts Color to and from JSON with Moshi. fromJson matches keys by their position in options
 * and hands each value to a nullable child adapter. It also tracks which keys appeared in a bit
 * mask, and toJson writes both keys in a fixed order.
 */
package com.dorvonix.database.model.meta

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ColorJsonAdapter(moshi: Moshi) : JsonAdapter<Color>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "c")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableColorValuesAdapter: JsonAdapter<ColorValues?> =
      moshi.adapter(ColorValues::class.java, emptySet(), "color")

  @Volatile
  private var constructorRef: Constructor<Color>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Color").append(')')
      }

  override fun fromJson(reader: JsonReader): Color {
    var id: String? = null
    var color: ColorValues? = null
    // Starts with all bits set, and reading key index n clears bit n. A set bit therefore marks a
    // key absent from the input, while a key given as explicit null still clears its bit.
    var `mask0`: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x1.inv()
        }
        1 -> {
          color = nullableColorValuesAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x2.inv()
        }
        -1 -> {
          // Unknown keys are skipped, name and value, so extra fields do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared means both keys were present. For example, {"id":"a"} leaves
    // 0xfffffffe and takes the else branch.
    return if (`mask0` == 0xfffffffc.toInt()) {
      Color(
          id = id,
          color = color
      )
    } else {
      // The constructor found here is cached after the first lookup. It takes the mask, and each
      // set bit makes Kotlin use that property's default value.
      val localConstructorRef = this.constructorRef ?: Color::class.java.getDeclaredConstructor(
          String::class.java,
          ColorValues::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      localConstructorRef.newInstance(
          id,
          color,
          `mask0`,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Color?) {
    // Null is rejected here, so callers must wrap this adapter with nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("c")
    nullableColorValuesAdapter.toJson(writer, value_.color)
    writer.endObject()
  }
}
