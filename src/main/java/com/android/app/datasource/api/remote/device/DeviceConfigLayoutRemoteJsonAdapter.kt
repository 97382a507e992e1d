/*
 * Converts DeviceConfigLayoutRemote to and from a JSON object with one "uuid" key, and hands the
 * string value to a nullable String adapter from Moshi. While reading, a bit mask tracks which
 * keys appeared. The mask then decides between the plain constructor and a cached reflective
 * constructor that fills in defaults.
 */
package com.android.app.datasource.api.remote.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DeviceConfigLayoutRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceConfigLayoutRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uuid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  @Volatile
  private var constructorRef: Constructor<DeviceConfigLayoutRemote>? = null

  /**
   * Capacity 46 is the exact length: 21 for the prefix, 24 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DeviceConfigLayoutRemote").append(')') }

  override fun fromJson(reader: JsonReader): DeviceConfigLayoutRemote {
    var uuid: String? = null
    // All bits start set, and clearing bit 0 records that uuid was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This matches only once uuid was read, since -1 and 1.inv() gives 0xfffffffe. Otherwise the
    // defaults constructor supplies the declared default for uuid.
    return if (mask0 == 0xfffffffe.toInt()) {
      DeviceConfigLayoutRemote(
        uuid = uuid
      )
    } else {
      val localConstructor = this.constructorRef ?:
          DeviceConfigLayoutRemote::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      localConstructor.newInstance(
          uuid,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DeviceConfigLayoutRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.endObject()
  }
}
