/*
 * Reads and writes BrightnessRequest as a JSON object keyed mode, type and value, passing each
 * value to a nullable adapter taken from the given Moshi. fromJson records in a bitmask which keys
 * appeared. When all three appeared, it calls the plain constructor. Otherwise it calls a
 * default-arguments constructor, looked up by reflection and cached in constructorRef, so absent
 * keys get the class defaults. toJson writes all three keys in fixed order.
 */
package com.android.app.datasource.api.remote.request

import com.android.app.datasource.api.remote.BrightnessMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BrightnessRequestJsonAdapter(moshi: Moshi)
  : JsonAdapter<BrightnessRequest>() {
  /**
   * The index order (0 mode, 1 type, 2 value) must match the branches of the when in fromJson.
   */
  private val options: JsonReader.Options =     JsonReader.Options.of("mode", "type", "value")
  private val nullableBrightnessModeAdapter: JsonAdapter<BrightnessMode?> =
      moshi.adapter(BrightnessMode::class.java, emptySet(), "mode")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<BrightnessRequest>? = null

  override fun fromJson(reader: JsonReader): BrightnessRequest {
    reader.beginObject()
    var mode: BrightnessMode? = null
    var type: String? = null
    var value: Int? = null
    // All bits start set, and each key read clears its own bit: bit 0 for mode, bit 1 for type and
    // bit 2 for value. A bit still set means that parameter takes its default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          mode = nullableBrightnessModeAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          value = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
      }
    }
    reader.endObject()
    // For example, a body with only value leaves the mask at 0xFFFFFFFB, so this test fails and
    // mode and type become ENABLED and "A". An explicit JSON null still clears its bit, so that
    // field stays null.
    if (mask == 0xFFFFFFF8.toInt()) {
      return BrightnessRequest(mode, type, value)
    }
    // Fields left unset fall back to the defaults of the synthetic constructor
    val constructor: Constructor<BrightnessRequest> = constructorRef ?: BrightnessRequest::class.java
        .getDeclaredConstructor(BrightnessMode::class.java, String::class.java, Int::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
    return constructor.newInstance(mode, type, value, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: BrightnessRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mode")
    nullableBrightnessModeAdapter.toJson(writer, value.mode)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("value")
    nullableIntAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  /**
   * The capacity of 39 is the exact length of GeneratedJsonAdapter(BrightnessRequest).
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("BrightnessRequest").append(')')
  }
}
