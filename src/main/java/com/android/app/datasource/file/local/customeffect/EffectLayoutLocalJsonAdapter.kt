/*
 * Converts EffectLayoutLocal to and from a JSON object with seven keys. fromJson matches each key
 * against a fixed options table, decodes it with a delegate adapter taken from Moshi, and clears
 * that key's bit in a mask. If all seven keys appeared it calls the constructor directly.
 * Otherwise it passes the mask to Kotlin's defaults constructor, which it finds by reflection and
 * caches. toJson writes all seven keys in declaration order.
 */
package com.android.app.datasource.file.local.customeffect

import com.android.app.datasource.api.remote.CoordinateRemote
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EffectLayoutLocalJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EffectLayoutLocal>() {
  /**
   * Positions 0 to 6 here are the when branch numbers in fromJson and the bit numbers cleared in
   * mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "aspectRatio", "coordinates", "gridLayout", "useARGB", "synthesized", "source",
      "geometry")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
    moshi.adapter(Float::class.javaObjectType, emptySet(), "aspectRatio")

  /**
   * The element type is kept through a parameterized type so that list entries decode as
   * CoordinateRemote.
   */
  private val nullableListOfCoordinateRemoteAdapter: JsonAdapter<List<CoordinateRemote>?> =
    moshi.adapter(Types.newParameterizedType(List::class.java, CoordinateRemote::class.java),
        emptySet(), "coordinates")

  /**
   * One Boolean adapter serves gridLayout, useARGB and synthesized, and the string adapter below
   * serves both source and geometry.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "gridLayout")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "source")

  @Volatile
  private var constructorRef: Constructor<EffectLayoutLocal>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "EffectLayoutLocal" + ")"

  override fun fromJson(reader: JsonReader): EffectLayoutLocal {
    var aspectRatio: Float? = null
    var coordinates: List<CoordinateRemote>? = null
    var gridLayout: Boolean? = null
    var useARGB: Boolean? = null
    var synthesized: Boolean? = null
    var source: String? = null
    var geometry: String? = null
    // Each key seen clears bit n for option n, and a key given an explicit JSON null still counts
    // as seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          aspectRatio = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          coordinates = nullableListOfCoordinateRemoteAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          gridLayout = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          useARGB = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          synthesized = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          geometry = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values are consumed, so extra fields in the input do not stop
          // decoding.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seven cleared low bits give 0xffffff80. For example, input with only aspectRatio and
    // geometry leaves -1 & ~0x1 & ~0x40 = 0xffffffbe, so it uses the reflective path and defaults
    // the other five.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EffectLayoutLocal(
          aspectRatio = aspectRatio,
          coordinates = coordinates,
          gridLayout = gridLayout,
          useARGB = useARGB,
          synthesized = synthesized,
          source = source,
          geometry = geometry
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EffectLayoutLocal> =
          this.constructorRef ?: EffectLayoutLocal::class.java.getDeclaredConstructor(
              Float::class.javaObjectType, List::class.java, Boolean::class.javaObjectType,
              Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The arguments follow the declaration order, then the mask, then null for the marker
      // parameter.
      return localConstructor.newInstance(
          aspectRatio,
          coordinates,
          gridLayout,
          useARGB,
          synthesized,
          source,
          geometry,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EffectLayoutLocal?) {
    if (value_ == null) {
      // Null input throws, so callers that must write null should wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is named even when its value is null, and the writer's serializeNulls setting
    // decides whether those nulls are kept.
    writer.beginObject()
    writer.name("aspectRatio")
    nullableFloatAdapter.toJson(writer, value_.aspectRatio)
    writer.name("coordinates")
    nullableListOfCoordinateRemoteAdapter.toJson(writer, value_.coordinates)
    writer.name("gridLayout")
    nullableBooleanAdapter.toJson(writer, value_.gridLayout)
    writer.name("useARGB")
    nullableBooleanAdapter.toJson(writer, value_.useARGB)
    writer.name("synthesized")
    nullableBooleanAdapter.toJson(writer, value_.synthesized)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("geometry")
    nullableStringAdapter.toJson(writer, value_.geometry)
    writer.endObject()
  }
}
