/*
 * Converts LoginRequest to and from a JSON object with a single challenge key, read and written
 * through Moshi's nullable String adapter.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LoginRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("challenge")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "challenge")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LoginRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): LoginRequest {
    var challenge: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A missing challenge key leaves challenge null, so no default-argument mask is tracked
        // here; if the key repeats, the last value wins.
        0 -> challenge = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // selectName returned -1 without consuming the unknown name, so both the name and its
          // value must be skipped to reach the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginRequest(
      challenge = challenge
    )
  }

  override fun toJson(writer: JsonWriter, `value_`: LoginRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("challenge")
    this.nullableStringAdapter.toJson(writer, value_.challenge)
    writer.endObject()
  }
}
