/*
 * Converts between a JSON object and a Status value with Moshi, using three value adapters chosen
 * by type and built once from the Moshi instance passed to the constructor. fromJson reads the
 * object's names against a fixed name table, keeps each decoded value in a local, and builds
 * Status once the object closes. toJson writes all six names in the table's order. Both Boolean
 * fields share one adapter, as do both Int fields and both String fields.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Status>() {
  /**
   * Name table used by selectName. Its order fixes the indices 0 to 5 in fromJson, so reordering
   * it means reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appStatus",
      "brightness",
      "created",
      "hue",
      "status",
      "updated")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "appStatus")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "brightness")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "created")

  /**
   * The capacity 28 is the exact length of GeneratedJsonAdapter(Status): 21 + 6 + 1 characters.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Status").append(')')
  }

  override fun fromJson(reader: JsonReader): Status {
      var appStatus: Boolean? = null
      var brightness: Int? = null
      var created: String? = null
      var hue: Int? = null
      var status: Boolean? = null
      var updated: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // If a name appears twice, its last value wins. A name missing from the object leaves
          // its local null. An unknown name yields -1, and both the name and its value are
          // skipped.
          when (reader.selectName(options)) {
              0 -> appStatus = nullableBooleanAdapter.fromJson(reader)
              1 -> brightness = nullableIntAdapter.fromJson(reader)
              2 -> created = nullableStringAdapter.fromJson(reader)
              3 -> hue = nullableIntAdapter.fromJson(reader)
              4 -> status = nullableBooleanAdapter.fromJson(reader)
              5 -> updated = nullableStringAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return Status(
          appStatus = appStatus,
          brightness = brightness,
          created = created,
          hue = hue,
          status = status,
          updated = updated
      )
  }

  override fun toJson(writer: JsonWriter, value_: Status?) {
      // A null Status is rejected rather than written as JSON null. Null fields inside a Status
      // are still handed to their adapters.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("appStatus")
      nullableBooleanAdapter.toJson(writer, value_.appStatus)
      writer.name("brightness")
      nullableIntAdapter.toJson(writer, value_.brightness)
      writer.name("created")
      nullableStringAdapter.toJson(writer, value_.created)
      writer.name("hue")
      nullableIntAdapter.toJson(writer, value_.hue)
      writer.name("status")
      nullableBooleanAdapter.toJson(writer, value_.status)
      writer.name("updated")
      nullableStringAdapter.toJson(writer, value_.updated)
      writer.endObject()
  }
}
