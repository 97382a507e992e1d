/*
 * Reads and writes DeviceStoreRequest as a JSON object with "value" and "format" keys, using one
 * non-null string adapter for both. fromJson records in mask0 whether format was read. If it was,
 * the primary constructor is called directly; otherwise a reflectively found constructor receives
 * the mask so that format takes its default.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceStoreRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceStoreRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "format")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "value")

  /**
   * Holds the default-argument constructor, looked up on first use and then reused. It is volatile
   * so other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<DeviceStoreRequest>? = null

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("DeviceStoreRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): DeviceStoreRequest {
    var value_: String? = null
    var format: String? = null
    // Bit 1 starts set and is cleared once format is read. No bit is cleared for value, which has
    // no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
        }
        1 -> {
          format = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format", "format", reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 1 cleared is -3, so this path runs only when format was present. format!! holds
    // here because a null format has already thrown.
    if (mask0 == -3) {
      return DeviceStoreRequest(
        value = if (value_ == null) throw Util.missingProperty("value__", "value", reader) else value_,
        format = format!!
      )
    }
    val localConstructor: Constructor<DeviceStoreRequest> = this.constructorRef ?:
        DeviceStoreRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"value":"x"} leaves mask0 at -1, so the constructor gets format null plus the mask
    // and sets format to "string". A missing value still throws.
    return localConstructor.newInstance(
      if (value_ == null) throw Util.missingProperty("value__", "value", reader) else value_,
      format,
      mask0,
      null
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: DeviceStoreRequest?,
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("format")
    stringAdapter.toJson(writer, value_.format)
    writer.endObject()
  }
}
