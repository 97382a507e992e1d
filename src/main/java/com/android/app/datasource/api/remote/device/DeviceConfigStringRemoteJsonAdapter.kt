/*
 * Converts a JSON object with "start" and "len" fields to and from DeviceConfigStringRemote using
 * Moshi. fromJson records in a bitmask which names appeared. If both appeared, it calls the
 * constructor directly. Otherwise it looks up and caches the defaults-taking constructor, then
 * passes the mask so absent fields get their declared defaults. toJson always writes both names,
 * even when a value is null.
 */
package com.android.app.datasource.api.remote.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceConfigStringRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceConfigStringRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("start", "len")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "start")

  /**
   * Cached reflective constructor; volatile, so a racing first lookup only repeats the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<DeviceConfigStringRemote>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DeviceConfigStringRemote").append(')')
  }

  override fun fromJson(reader: JsonReader): DeviceConfigStringRemote {
    var start: Int? = null
    var len: Int? = null
    // All bits start set; reading start clears bit 0 and reading len clears bit 1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          start = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          len = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 1 cleared is 0xfffffffc, meaning both fields were present.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return DeviceConfigStringRemote(
        start = start,
        len = len
      )
    } else {
      // Example: only start present leaves mask 0xfffffffe; the still-set bit 1 makes the
      // constructor use len's default.
      val localConstructorRef = this.constructorRef
      val constructorRef: Constructor<DeviceConfigStringRemote> =
          localConstructorRef ?: DeviceConfigStringRemote::class.java.getDeclaredConstructor(
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return constructorRef.newInstance(
          start,
          len,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DeviceConfigStringRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    nullableIntAdapter.toJson(writer, value_.start)
    writer.name("len")
    nullableIntAdapter.toJson(writer, value_.len)
    writer.endObject()
  }
}
