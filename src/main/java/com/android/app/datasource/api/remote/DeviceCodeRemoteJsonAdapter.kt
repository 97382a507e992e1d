/*
 * Converts DeviceCodeRemote to and from a JSON object with one optional key, code, whose value may
 * be an integer or null. While reading, bit 0 of mask0 records whether code appeared, and every
 * other key is skipped. toJson always writes the code key, and writes null when the property is
 * null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class DeviceCodeRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceCodeRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "code")

  @Volatile
  private var constructorRef: Constructor<DeviceCodeRemote>? = null

  /**
   * The capacity 38 is the 21 characters of the prefix, plus 16 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DeviceCodeRemote").append(')')
      }

  public override fun fromJson(reader: JsonReader): DeviceCodeRemote {
    var code: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of 0xfffffffe means code was read, so the primary constructor gets the value.
    // Otherwise the cached reflective constructor receives mask0 with bit 0 set, so code takes its
    // declared default.
    if (mask0 == (0xfffffffe).toInt()) {
      return DeviceCodeRemote(code = code)
    }
    val localConstructor: Constructor<DeviceCodeRemote> = this.constructorRef ?:
        DeviceCodeRemote::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
        code,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DeviceCodeRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
