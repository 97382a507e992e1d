/*
 * Converts MicStatsResponse to and from a JSON object with the keys "code" and "bpm", and reads
 * each value through a nullable adapter from Moshi. fromJson records in a bit mask which keys
 * appeared. If every key was read it uses the plain constructor; if any key was absent it uses the
 * Kotlin defaults constructor, which is found by reflection and kept in constructorRef after the
 * first lookup.
 */
package com.android.app.datasource.api.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MicStatsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MicStatsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "bpm")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "bpm")

  @Volatile
  private var constructorRef: Constructor<MicStatsResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MicStatsResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): MicStatsResponse {
    reader.beginObject()
    var code: Int? = null
    var bpm: Double? = null
    // Every bit starts set. Reading a key clears its bit even when the value is JSON null, and a
    // repeated key only overwrites the variable.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }

        1 -> {
          bpm = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffc.toInt()) {
      return MicStatsResponse(
          code = code,
          bpm = bpm)

    }
    // Some properties were absent: use the synthetic defaults constructor with the mask
    val constructorRef =
        this.constructorRef ?: MicStatsResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{this.constructorRef = it}
    // Set mask bits mark the parameters that the defaults constructor replaces with their declared
    // defaults. With only "code" read, the mask is 0xfffffffe, so bpm gets its default. The
    // trailing null fills the marker parameter.
    return constructorRef.newInstance(code, bpm, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: MicStatsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("bpm")
    nullableDoubleAdapter.toJson(writer, value_.bpm)
    writer.endObject()
  }
}
