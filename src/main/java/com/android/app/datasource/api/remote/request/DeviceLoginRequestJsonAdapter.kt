/*
 * Converts DeviceLoginRequest to and from a JSON object with a single "challenge" key. The key is
 * read through Moshi's nullable string adapter, so a missing key, a JSON null or an empty object
 * all give a null challenge. fromJson matches each name against the options table and skips
 * unknown keys, and toJson writes the key every time.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceLoginRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceLoginRequest>() {
  /**
   * selectName returns 0 for "challenge" and -1 for any name not in this table.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("challenge")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "challenge")

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("DeviceLoginRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): DeviceLoginRequest {
    var challenge: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last one wins.
        0 -> challenge = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeviceLoginRequest(
      challenge = challenge
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: DeviceLoginRequest?,
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("challenge")
    nullableStringAdapter.toJson(writer, value_.challenge)
    writer.endObject()
  }
}
