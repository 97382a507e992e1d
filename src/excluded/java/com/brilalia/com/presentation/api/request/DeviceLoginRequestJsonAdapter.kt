/*
 * Reads and writes DeviceLoginRequest as a JSON object with a single challenge key. A shared Moshi
 * string adapter handles the value in both directions.
 */
package com.brilalia.com.presentation.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "unused"
)
public class DeviceLoginRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeviceLoginRequest>() {
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DeviceLoginRequest").append(')')
    }

  /**
   * selectName returns 0 when the next key is challenge, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("challenge")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "challenge")

  public override fun fromJson(reader: JsonReader): DeviceLoginRequest {
    var _reader: JsonReader = reader
    var challenge: String? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        // A repeated challenge key overwrites the earlier value, so the last one wins.
        0 -> challenge = nullableStringAdapter.fromJson(_reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // When the key is missing, challenge stays null, so an empty object yields a request with a
    // null challenge.
    return DeviceLoginRequest(
        challenge = challenge
        )
  }

  public override fun toJson(writer: JsonWriter, value_: DeviceLoginRequest?): Unit {
    // Only the whole request must be non-null; a null challenge is still handed to the string
    // adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("challenge")
    nullableStringAdapter.toJson(writer, value_.challenge)
    writer.endObject()
  }
}
