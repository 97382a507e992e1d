/*
 * Reads and writes CloudAuthRemote as a flat JSON object with six snake_case keys. Three adapters
 * from Moshi split the work: a String adapter for the three required tokens, a nullable String
 * adapter for created and updated, and a boxed Int adapter for expires_in. fromJson first collects
 * values in local variables and builds the object only after the whole JSON object is consumed.
 * toJson emits all six keys in a fixed order.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CloudAuthRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<CloudAuthRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "created",
      "expires_in", "refresh_token", "token_type", "updated")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "access_token")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "created")

  /**
   * javaObjectType requests the boxed Integer type, so a JSON null can be held as a null Int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "expires_in")

  /**
   * 37 is the exact length: 21 prefix characters, 15 for the class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CloudAuthRemote").append(')') }

  override fun fromJson(reader: JsonReader): CloudAuthRemote {
    var access_token: String? = null
    var created: String? = null
    var expires_in: Int? = null
    var refresh_token: String? = null
    var token_type: String? = null
    var updated: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the order of names in options, so adding a key means changing both the list
      // and these branches; if a key repeats, the last value wins.
      when (reader.selectName(options)) {
        0 -> access_token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access_token",
            "access_token", reader)
        // Optional fields accept an explicit JSON null and stay null when their key is absent.
        1 -> created = nullableStringAdapter.fromJson(reader)
        2 -> expires_in = nullableIntAdapter.fromJson(reader)
        3 -> refresh_token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refresh_token",
            "refresh_token", reader)
        4 -> token_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token_type",
            "token_type", reader)
        5 -> updated = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only here, so a body lacking token_type fails with missingProperty, while
    // one holding "token_type": null has already failed in the loop with unexpectedNull.
    return CloudAuthRemote(
        access_token = access_token ?: throw Util.missingProperty("access_token", "access_token",
            reader),
        created = created,
        expires_in = expires_in,
        refresh_token = refresh_token ?: throw Util.missingProperty("refresh_token", "refresh_token",
            reader),
        token_type = token_type ?: throw Util.missingProperty("token_type", "token_type", reader),
        updated = updated
    )
  }

  override fun toJson(writer: JsonWriter, value_: CloudAuthRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.access_token)
    writer.name("created")
    nullableStringAdapter.toJson(writer, value_.created)
    writer.name("expires_in")
    nullableIntAdapter.toJson(writer, value_.expires_in)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refresh_token)
    writer.name("token_type")
    stringAdapter.toJson(writer, value_.token_type)
    writer.name("updated")
    nullableStringAdapter.toJson(writer, value_.updated)
    writer.endObject()
  }
}
