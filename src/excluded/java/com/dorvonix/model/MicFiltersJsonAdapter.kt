/*
 * Converts MicFilters to and from a JSON object holding a nullable list of nullable strings under
 * "filters" and five nullable integers. fromJson reads keys in any order against a fixed options
 * table and tracks which ones appeared in a bit mask. When all six keys appear it calls the
 * primary constructor; otherwise it calls a reflective defaults constructor that receives the
 * mask. toJson writes all six keys back in a fixed order.
 */
package com.dorvonix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MicFiltersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MicFilters>() {

  /**
   * selectName returns a position in this list, so the order here must match the 0 to 5 branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("filters",
      "brightnessDepth",
      "hueDepth",
      "saturationDepth",
      "silenceThreshold",
      "activeRange")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter<List<String?>?>(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "filters")

  /**
   * This one adapter reads and writes all five integer fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "brightnessDepth")

  /**
   * Holds the defaults constructor after its first reflective lookup so later reads skip
   * getDeclaredConstructor; volatile makes a stored value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<MicFilters>? = null

  override fun toString(): String {
    return buildString(32) {
      append("GeneratedJsonAdapter(").append("MicFilters").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): MicFilters {
    // Bits 0 to 5 start set and each key found clears its own bit. A key present with JSON null
    // still clears its bit, so null is passed instead of the default.
    var mask = -1
    reader.beginObject()

    var filters: List<String?>? = null
    var brightnessDepth: Int? = null
    var hueDepth: Int? = null
    var saturationDepth: Int? = null
    var silenceThreshold: Int? = null
    var activeRange: Int? = null
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, and unknown keys fall to the
      // -1 branch.
      when (reader.selectName(options)) {
        0 -> {
          filters = nullableListOfNullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          brightnessDepth = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          hueDepth = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          saturationDepth = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          silenceThreshold = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          activeRange = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the low six bits cleared means every key was seen. With only "filters" and "hueDepth"
    // present, mask ends as 0xfffffffa, so this test fails.
    if (mask == 0xffffffc0.toInt()) {
      // All parameters present, we can just invoke the constructor.
      return MicFilters(
          filters = filters,
          brightnessDepth = brightnessDepth,
          hueDepth = hueDepth,
          saturationDepth = saturationDepth,
          silenceThreshold = silenceThreshold,
          activeRange = activeRange
      )
    }
    // At least one parameter is missing which means we'll invoke the constructor that
    // applies default arguments.

    val localConstructor: Constructor<MicFilters> = this.constructorRef ?:
        MicFilters::class.java.getDeclaredConstructor(MutableList::class.java,
        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Set bits in mask tell the constructor which arguments to replace with their defaults. In the
    // example, those are bits 1, 3, 4 and 5.
    return localConstructor.newInstance(
        filters,
        brightnessDepth,
        hueDepth,
        saturationDepth,
        silenceThreshold,
        activeRange,
        mask,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MicFilters?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, including nulls, which are handed to the adapters unchanged.
    writer.beginObject()
    writer.name("filters")
    nullableListOfNullableStringAdapter.toJson(writer, value_.filters)
    writer.name("brightnessDepth")
    nullableIntAdapter.toJson(writer, value_.brightnessDepth)
    writer.name("hueDepth")
    nullableIntAdapter.toJson(writer, value_.hueDepth)
    writer.name("saturationDepth")
    nullableIntAdapter.toJson(writer, value_.saturationDepth)
    writer.name("silenceThreshold")
    nullableIntAdapter.toJson(writer, value_.silenceThreshold)
    writer.name("activeRange")
    nullableIntAdapter.toJson(writer, value_.activeRange)
    writer.endObject()
  }
}
