/*
 * Converts EffectColorNormalizedValueLocal to and from a JSON object. fromJson reads the keys in
 * any order through delegate adapters obtained from Moshi and records which keys it saw in a
 * bitmask. It then builds the object through the ordinary constructor or through Kotlin's defaults
 * constructor, which it finds by reflection and caches. toJson writes both keys in a fixed order.
 */
package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EffectColorNormalizedValueLocalJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EffectColorNormalizedValueLocal>() {
  /**
   * Indexes match the when branches in fromJson: 0 is type and 1 is value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

  private val nullableSliderTypeLocalAdapter: JsonAdapter<SliderTypeLocal?> =
    moshi.adapter(SliderTypeLocal::class.java, emptySet(), "type")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
    moshi.adapter(Float::class.javaObjectType, emptySet(), "value")

  /**
   * Filled on the first partial decode, so later decodes skip the getDeclaredConstructor lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EffectColorNormalizedValueLocal>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "EffectColorNormalizedValueLocal" +
      ")"

  override fun fromJson(reader: JsonReader): EffectColorNormalizedValueLocal {
    var type: SliderTypeLocal? = null
    var value: Float? = null
    // Starts with all bits set, and each key read clears its bit, so a bit still set marks a
    // parameter whose default must be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableSliderTypeLocalAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          value = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits are cleared only when both keys appeared, even with null values. For example,
    // input with only value gives 0xfffffffd and takes the reflective branch.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EffectColorNormalizedValueLocal(
          type = type,
          value = value
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EffectColorNormalizedValueLocal> =
          this.constructorRef ?: EffectColorNormalizedValueLocal::class.java.getDeclaredConstructor(
              SliderTypeLocal::class.java, Float::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which arguments to replace with defaults, and the
      // trailing null fills its marker parameter.
      return localConstructor.newInstance(
          type,
          value,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EffectColorNormalizedValueLocal?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always named, and whether a null value appears in the output depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("type")
    nullableSliderTypeLocalAdapter.toJson(writer, value_.type)
    writer.name("value")
    nullableFloatAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
