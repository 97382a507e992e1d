/*
 * Converts NetworkRemote to and from JSON objects with five keys. fromJson walks the object once.
 * It sends each recognised key to the matching adapter by its index in options and skips all other
 * keys. toJson writes all five keys in a fixed order, including fields that are null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NetworkRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkRemote>() {
  /**
   * The case numbers in fromJson are these positions: channel 0, enc 1, mac 2, rssi 3, ssid 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channel", "enc", "mac", "rssi",
      "ssid")

  /**
   * Reused for channel, enc and rssi, while the string adapter below serves mac and ssid.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "channel")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mac")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("NetworkRemote").append(')')
  }

  public override fun fromJson(reader: JsonReader): NetworkRemote {
    var channel: Int? = null
    var enc: Int? = null
    var mac: String? = null
    var rssi: Int? = null
    var ssid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"ssid":"x","extra":1} matches index 4 for ssid and then -1 for extra, so
      // channel, enc, mac and rssi stay null.
      when (reader.selectName(options)) {
        0 -> {
          channel = nullableIntAdapter.fromJson(reader)
        }
        1 -> {
          enc = nullableIntAdapter.fromJson(reader)
        }
        2 -> {
          mac = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          rssi = nullableIntAdapter.fromJson(reader)
        }
        4 -> {
          ssid = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkRemote(
        channel = channel,
        enc = enc,
        mac = mac,
        rssi = rssi,
        ssid = ssid
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkRemote?) {
    // The adapter never writes a null for the whole object; that case is left to a nullSafe
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channel")
    nullableIntAdapter.toJson(writer, value_.channel)
    writer.name("enc")
    nullableIntAdapter.toJson(writer, value_.enc)
    writer.name("mac")
    nullableStringAdapter.toJson(writer, value_.mac)
    writer.name("rssi")
    nullableIntAdapter.toJson(writer, value_.rssi)
    writer.name("ssid")
    nullableStringAdapter.toJson(writer, value_.ssid)
    writer.endObject()
  }
}
