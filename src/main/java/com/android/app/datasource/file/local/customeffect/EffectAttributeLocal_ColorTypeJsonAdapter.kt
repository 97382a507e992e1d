/*
 * Reads and writes EffectAttributeLocal.ColorType as a JSON object with three string fields: key,
 * icon_type and value. fromJson records in a bit mask which of these names it met. When any is
 * missing, it builds the object through Kotlin's default-arguments constructor, so the missing
 * fields keep their declared defaults; that constructor is looked up once and cached in
 * constructorRef. toJson writes the three names back in a fixed order.
 */
package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EffectAttributeLocal_ColorTypeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EffectAttributeLocal.ColorType>() {
  /**
   * selectName returns a name's index in this list (key 0, icon_type 1, value 2), or -1 for any
   * other name, and the when below branches on that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "icon_type", "value")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "key")

  @Volatile
  private var constructorRef: Constructor<EffectAttributeLocal.ColorType>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("EffectAttributeLocal.ColorType").append(')') }

  override fun fromJson(reader: JsonReader): EffectAttributeLocal.ColorType {
    var key: String? = null
    var iconType: String? = null
    var value: String? = null
    // Each bit n stands for option index n and starts set; reading that field clears it, so set
    // bits mark fields absent from the input.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown name is dropped together with its value, whatever shape the value has.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          key = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the field becomes null rather than its
          // default; if a name repeats, the last value wins.
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          iconType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x4.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, meaning all three names were present. With
    // only key in the input, mask0 is 0xfffffffe, so the else branch runs and icon_type and value
    // keep their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EffectAttributeLocal.ColorType(
          key,
          iconType,
          value
      )
    } else {
      val localConstructor: Constructor<EffectAttributeLocal.ColorType> =
          this.constructorRef ?:
              EffectAttributeLocal.ColorType::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructor.newInstance(
          key,
          iconType,
          value,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EffectAttributeLocal.ColorType?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("icon_type")
    nullableStringAdapter.toJson(writer, value_.iconType)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
