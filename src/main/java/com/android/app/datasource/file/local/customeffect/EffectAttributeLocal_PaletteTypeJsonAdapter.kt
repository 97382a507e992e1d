/*
 * Reads and writes EffectAttributeLocal.PaletteType as a JSON object with a string key and a
 * nested value object. The nested object is handled entirely by the adapter Moshi returns for
 * EffectPaletteValueLocal. fromJson tracks which of the two names appeared and uses the cached
 * default-arguments constructor when either is missing. toJson writes key and then value.
 */
package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EffectAttributeLocal_PaletteTypeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EffectAttributeLocal.PaletteType>() {
  /**
   * Index 0 is key and index 1 is value; selectName returns -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "key")

  /**
   * Decoding the nested value is delegated to this adapter, so its field names and rules are not
   * set in this class.
   */
  private val nullableEffectPaletteValueLocalAdapter: JsonAdapter<EffectPaletteValueLocal?> =
      moshi.adapter(EffectPaletteValueLocal::class.java, emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<EffectAttributeLocal.PaletteType>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("EffectAttributeLocal.PaletteType").append(')') }

  override fun fromJson(reader: JsonReader): EffectAttributeLocal.PaletteType {
    var key: String? = null
    var value: EffectPaletteValueLocal? = null
    // Two fields use two bits: 0x1 for key and 0x2 for value.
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
          // The nested reader call consumes the whole value object, leaving the outer reader at
          // the next name.
          value = nullableEffectPaletteValueLocalAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits are cleared. An object with only value gives 0xfffffffe, so key
    // takes its default; an empty object keeps -1 and both defaults apply.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EffectAttributeLocal.PaletteType(
          key,
          value
      )
    } else {
      // The signature is the two parameters followed by the Int mask and the marker type; it is
      // cached after the first lookup.
      val localConstructor: Constructor<EffectAttributeLocal.PaletteType> =
          this.constructorRef ?:
              EffectAttributeLocal.PaletteType::class.java.getDeclaredConstructor(String::class.java,
              EffectPaletteValueLocal::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructor.newInstance(
          key,
          value,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EffectAttributeLocal.PaletteType?) {
    if (value_ == null) {
      // Only a non-null PaletteType can be written; a null one throws here.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("value")
    nullableEffectPaletteValueLocalAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
