/*
 * Converts EffectAttributeLocal.FloatType to and from a JSON object with seven fields. key and
 * icon_type are strings; min, max, value and factor are doubles; gesture goes through Moshi's
 * adapter for EffectAttributeLocal.GestureType. fromJson reads names in any order, ignores unknown
 * ones and keeps a bit mask of which of the seven it saw. A complete object goes to the plain
 * constructor, and a partial one to the reflective default-arguments constructor cached in
 * constructorRef. toJson writes all seven names in the order of options.
 */
package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EffectAttributeLocal_FloatTypeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EffectAttributeLocal.FloatType>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "min", "max", "icon_type",
      "gesture", "value", "factor")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "key")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "min")

  private val nullableGestureTypeAdapter: JsonAdapter<EffectAttributeLocal.GestureType?> =
      moshi.adapter(EffectAttributeLocal.GestureType::class.java, emptySet(), "gesture")

  @Volatile
  private var constructorRef: Constructor<EffectAttributeLocal.FloatType>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("EffectAttributeLocal.FloatType").append(')') }

  override fun fromJson(reader: JsonReader): EffectAttributeLocal.FloatType {
    var key: String? = null
    var min: Double? = null
    var max: Double? = null
    var iconType: String? = null
    var gesture: EffectAttributeLocal.GestureType? = null
    var value: Double? = null
    var factor: Double? = null
    // Bit n of mask0 maps to option index n (0x1 for key through 0x40 for factor); starting at -1
    // means every field counts as missing until read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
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
          // How a gesture value is decoded, including what an unrecognised one does, depends on
          // the GestureType adapter that Moshi supplies.
          gesture = nullableGestureTypeAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          value = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          factor = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared. For input holding only key and value,
    // mask0 is ~0x21 = 0xffffffde, so this test fails and min, max, icon_type, gesture and factor
    // take their defaults.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EffectAttributeLocal.FloatType(
          key,
          min,
          max,
          iconType,
          gesture,
          value,
          factor
      )
    } else {
      // Kotlin's default-arguments constructor takes the seven parameters plus an Int mask and a
      // marker. Set bits in the mask choose which parameters use their defaults, so the types
      // listed here must follow the declared parameter order.
      val localConstructor: Constructor<EffectAttributeLocal.FloatType> =
          this.constructorRef ?:
              EffectAttributeLocal.FloatType::class.java.getDeclaredConstructor(String::class.java,
              Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
              EffectAttributeLocal.GestureType::class.java, Double::class.javaObjectType,
              Double::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The trailing null fills the marker parameter, which only gives this constructor a distinct
      // signature.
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

  override fun toJson(writer: JsonWriter, value_: EffectAttributeLocal.FloatType?) {
    if (value_ == null) {
      // A null top-level value is refused here; wrapping the adapter with nullSafe() is how
      // callers allow it.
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
    nullableDoubleAdapter.toJson(writer, value_.`value`)
    writer.name("factor")
    nullableDoubleAdapter.toJson(writer, value_.factor)
    writer.endObject()
  }
}
