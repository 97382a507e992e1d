/*
 * Converts MusicDriverRemote to and from JSON objects keyed driverSet, name and UUID. fromJson
 * accepts the keys in any order and routes each one by its position in options. toJson always
 * writes all three keys in a fixed order and passes null fields to the same adapters.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MusicDriverRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MusicDriverRemote>() {
  /**
   * The index of each string is the case number selectName returns in fromJson, so reordering
   * these names means reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("driverSet", "name", "UUID")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "driverSet")

  /**
   * This one adapter serves both string properties, name and uuid.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MusicDriverRemote").append(')')
  }

  public override fun fromJson(reader: JsonReader): MusicDriverRemote {
    var driverSet: Int? = null
    var name: String? = null
    var uuid: String? = null
    reader.beginObject()
    // A key repeated in the input overwrites the earlier value, because each branch only reassigns
    // its local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          driverSet = nullableIntAdapter.fromJson(reader)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          uuid = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader on the next key, so unrecognised keys
          // are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MusicDriverRemote(
        driverSet = driverSet,
        name = name,
        uuid = uuid
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MusicDriverRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("driverSet")
    nullableIntAdapter.toJson(writer, value_.driverSet)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("UUID")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.endObject()
  }
}
