/*
 * Converts DeviceAutoConfigRequest to and from a one-field JSON object whose auto_config value
 * must be present and non-null, failing otherwise.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeviceAutoConfigRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceAutoConfigRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("auto_config")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "autoConfigValue")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DeviceAutoConfigRequest").append(')')
  }

  /**
   * Unknown names are skipped, and if auto_config appears more than once, the last value read
   * wins.
   */
  override fun fromJson(reader: JsonReader): DeviceAutoConfigRequest {
    var autoConfigValue: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for auto_config fails at once with unexpectedNull, because
        // autoConfigValue is a non-null Int.
        0 -> autoConfigValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "autoConfigValue", "auto_config", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the loop never saw auto_config, autoConfigValue is still null and missingProperty is
    // thrown, so an empty object {} fails here.
    return DeviceAutoConfigRequest(
      autoConfigValue = autoConfigValue ?: throw Util.missingProperty("autoConfigValue",
          "auto_config", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceAutoConfigRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("auto_config")
    // The value comes from a non-null Int property, so intAdapter never receives null here.
    intAdapter.toJson(writer, value_.autoConfigValue)
    writer.endObject()
  }
}
