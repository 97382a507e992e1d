/*
 * Reads and writes Brightness as a JSON object with one string key, value. fromJson matches each
 * name against options, hands strings to Moshi's String adapter, and builds the instance only
 * after endObject.
 */
package com.android.app.datasource.api.remote.runtime.commands

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CommandParamsRemote_BrightnessJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommandParamsRemote.Brightness>() {
  /**
   * Index 0 here is value, which the when in fromJson maps back.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CommandParamsRemote.Brightness").append(')') }

  override fun fromJson(reader: JsonReader): CommandParamsRemote.Brightness {
    var value__: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws; a repeated value key keeps the last one.
        0 -> value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped with their values, so extra fields never fail the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If value never appeared, as in {}, this throws.
    return CommandParamsRemote.Brightness(
        value = value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CommandParamsRemote.Brightness?) {
    // Null input throws unless the adapter is wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
