/*
 * Maps EffectAttributeLocal.IntType to and from JSON using the same seven names as the float
 * variant, but value is read and written as an Int while min, max and factor stay doubles.
 * fromJson clears one mask bit per recognised name and picks the direct constructor only when all
 * seven were seen. Otherwise it calls the cached default-arguments constructor with the mask, so
 * the absent fields get their defaults. toJson emits every field in option order regardless of the
 * order the input used.
 */
package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EffectAttributeLocal_IntTypeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EffectAttributeLocal.IntType>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "min", "max", "icon_type",
      "gesture", "value", "factor")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "key")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "min")

  private val nullableGestureTypeAdapter: JsonAdapter<EffectAttributeLocal.GestureType?> =
      moshi.adapter(EffectAttributeLocal.GestureType::class.java, emptySet(), "gesture")

  /**
   * This adapter serves only value; a fractional number such as 2.5 there is rejected with an
   * exception instead of being rounded, whereas min, max and factor accept it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "value")

  /**
   * Looked up by reflection at most once per adapter under normal use, then reused for every later
   * partial object.
   */
  @Volatile
  private var constructorRef: Constructor<EffectAttributeLocal.IntType>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("EffectAttributeLocal.IntType").append(')') }

  override fun fromJson(reader: JsonReader): EffectAttributeLocal.IntType {
    var key: String? = null
    var min: Double? = null
    var max: Double? = null
    var iconType: String? = null
    var gesture: EffectAttributeLocal.GestureType? = null
    var value: Int? = null
    var factor: Double? = null
    // All bits start set; reading option n clears bit 1 shl n, for example 0x20 for value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names and their values, including nested objects or arrays, are skipped so
          // extra JSON fields do not fail the read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          min = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          max = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          iconType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          gesture = nullableGestureTypeAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          // The Int adapter is needed here because the declared constructor parameter is Int;
          // passing a Double to the reflective constructor would not match its signature.
          value = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          factor = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
      }
    }
    reader.endObject()
    // Only when bits 0 through 6 are all cleared (mask0 = -128) is every field present. Input
    // lacking only factor leaves 0x40 set, giving 0xffffffc0 and the reflective path.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EffectAttributeLocal.IntType(
          key,
          min,
          max,
          iconType,
          gesture,
          value,
          factor
      )
    } else {
      // Parameter types must match the declaration exactly, with Int::class.javaObjectType in the
      // sixth slot for value and a primitive int for the mask.
      val localConstructor: Constructor<EffectAttributeLocal.IntType> =
          this.constructorRef ?:
              EffectAttributeLocal.IntType::class.java.getDeclaredConstructor(String::class.java,
              Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
              EffectAttributeLocal.GestureType::class.java, Int::class.javaObjectType,
              Double::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // mask0 is passed as is, so the constructor sees the same set bits for the missing fields;
      // null goes to the marker slot.
      return localConstructor.newInstance(
          key,
          min,
          max,
          iconType,
          gesture,
          value,
          factor,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EffectAttributeLocal.IntType?) {
    if (value_ == null) {
      // A null argument fails at once, before anything is written.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("min")
    nullableDoubleAdapter.toJson(writer, value_.min)
    writer.name("max")
    nullableDoubleAdapter.toJson(writer, value_.max)
    writer.name("icon_type")
    nullableStringAdapter.toJson(writer, value_.iconType)
    writer.name("gesture")
    nullableGestureTypeAdapter.toJson(writer, value_.gesture)
    writer.name("value")
    // The backticks only quote the property name; no conversion happens, and the Int is written as
    // an integer number.
    nullableIntAdapter.toJson(writer, value_.`value`)
    writer.name("factor")
    nullableDoubleAdapter.toJson(writer, value_.factor)
    writer.endObject()
  }
}
