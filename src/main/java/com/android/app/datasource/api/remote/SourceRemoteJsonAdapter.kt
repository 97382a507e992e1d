/*
 * Converts SourceRemote to and from a JSON object with ten keys, all of them nullable. fromJson
 * matches each name against options by position, reads the value with the adapter for that field's
 * type, skips unknown keys and builds the object directly, so a missing key and an explicit null
 * both end as null. toJson writes all ten keys in a fixed order, including those whose values are
 * null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class SourceRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<SourceRemote>() {
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SourceRemote").append(')') }

  /**
   * The order here sets the index that selectName returns, and each branch in fromJson depends on
   * it, so adding or reordering a name means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category", "contentUrl",
      "imageUrl", "layoutType", "ledProfiles", "name", "order", "params", "type", "uuid")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "category")

  /**
   * Any values come back as whatever Moshi's standard object adapter builds, for example a JSON
   * number as Double and a JSON object as a Map.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "layoutType")

  /**
   * Keeps String as the element type by asking for a parameterized type instead of the raw List
   * class.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "ledProfiles")

  public override fun fromJson(reader: JsonReader): SourceRemote {
    var category: String? = null
    var contentUrl: String? = null
    var imageUrl: String? = null
    var layoutType: Any? = null
    var ledProfiles: List<String>? = null
    var name: String? = null
    var order: Any? = null
    var params: Any? = null
    var type: String? = null
    var uuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, "order":3 hits index 6 and becomes 3.0 through the Any adapter; if a key
      // appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> category = nullableStringAdapter.fromJson(reader)
        1 -> contentUrl = nullableStringAdapter.fromJson(reader)
        2 -> imageUrl = nullableStringAdapter.fromJson(reader)
        3 -> layoutType = nullableAnyAdapter.fromJson(reader)
        4 -> ledProfiles = nullableListOfStringAdapter.fromJson(reader)
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> order = nullableAnyAdapter.fromJson(reader)
        7 -> params = nullableAnyAdapter.fromJson(reader)
        8 -> type = nullableStringAdapter.fromJson(reader)
        9 -> uuid = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SourceRemote(
        category = category,
        contentUrl = contentUrl,
        imageUrl = imageUrl,
        layoutType = layoutType,
        ledProfiles = ledProfiles,
        name = name,
        order = order,
        params = params,
        type = type,
        uuid = uuid
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SourceRemote?) {
    // Null values are refused here; writing a null needs a nullSafe wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("contentUrl")
    nullableStringAdapter.toJson(writer, value_.contentUrl)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("layoutType")
    nullableAnyAdapter.toJson(writer, value_.layoutType)
    writer.name("ledProfiles")
    nullableListOfStringAdapter.toJson(writer, value_.ledProfiles)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("order")
    nullableAnyAdapter.toJson(writer, value_.order)
    writer.name("params")
    nullableAnyAdapter.toJson(writer, value_.params)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.endObject()
  }
}
