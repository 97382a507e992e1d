/*
 * Converts CloudEffectRemote to and from a JSON object with Moshi. The constructor resolves one
 * delegate adapter for each distinct field type and reuses it across fields. fromJson matches each
 * incoming key against a fixed name table, sends the value to the matching delegate, and builds
 * the object after the closing brace. toJson writes the twelve names in the same fixed order
 * through the same delegates. Nothing changes after construction, so one instance can serve
 * repeated calls.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorvonix.architecture.network.bean.Type

class CloudEffectRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CloudEffectRemote>() {
  /**
   * The position of each name here is the index selectName returns: "category" is 0 and "uuid" is
   * 11. Reordering or inserting a name shifts the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category", "contentUrl",
      "created", "imageUrl", "layoutType", "ledProfiles", "name", "order", "params", "type", "updated",
      "uuid")

  /**
   * Shared by all eight String fields. The "category" argument only names the property in error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "category")

  /**
   * Shared by layoutType and ledProfiles. Elements of either list may be null.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "layoutType")

  /**
   * Because it is resolved for Any, `order` accepts an object, an array, a number, a string or a
   * boolean.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "order")

  private val nullableTypeAdapter: JsonAdapter<Type?> = moshi.adapter(Type::class.java, emptySet(),
      "type")

  /**
   * The capacity 39 equals the output length: "GeneratedJsonAdapter(" is 21 characters,
   * "CloudEffectRemote" is 17 and ")" is 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CloudEffectRemote").append(')') }

  /**
   * A key absent from the JSON leaves its local null. If a key appears twice, the later value
   * overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): CloudEffectRemote {
    var category: String? = null
    var contentUrl: String? = null
    var created: String? = null
    var imageUrl: String? = null
    var layoutType: List<String?>? = null
    var ledProfiles: List<String?>? = null
    var name: String? = null
    var order: Any? = null
    var params: String? = null
    var type: Type? = null
    var updated: String? = null
    var uuid: String? = null
    // Fails if the next token is not the start of an object.
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the index of the matched name in options, or -1 for any other name, such as
      // "thumbnail".
      when (reader.selectName(options)) {
        0 -> category = nullableStringAdapter.fromJson(reader)
        1 -> contentUrl = nullableStringAdapter.fromJson(reader)
        2 -> created = nullableStringAdapter.fromJson(reader)
        3 -> imageUrl = nullableStringAdapter.fromJson(reader)
        4 -> layoutType = nullableListOfStringAdapter.fromJson(reader)
        5 -> ledProfiles = nullableListOfStringAdapter.fromJson(reader)
        6 -> name = nullableStringAdapter.fromJson(reader)
        7 -> order = nullableAnyAdapter.fromJson(reader)
        8 -> params = nullableStringAdapter.fromJson(reader)
        9 -> type = nullableTypeAdapter.fromJson(reader)
        10 -> updated = nullableStringAdapter.fromJson(reader)
        11 -> uuid = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the reader stands after this object when the object is one
    // element of the effects array.
    reader.endObject()
    return CloudEffectRemote(
        category = category,
        contentUrl = contentUrl,
        created = created,
        imageUrl = imageUrl,
        layoutType = layoutType,
        ledProfiles = ledProfiles,
        name = name,
        order = order,
        params = params,
        type = type,
        updated = updated,
        uuid = uuid
    )
  }

  /**
   * The value must be non-null. The null check comes before any output, so nothing is written on
   * that failure.
   */
  override fun toJson(writer: JsonWriter, value_: CloudEffectRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the options table.
    writer.beginObject()
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("contentUrl")
    nullableStringAdapter.toJson(writer, value_.contentUrl)
    writer.name("created")
    nullableStringAdapter.toJson(writer, value_.created)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("layoutType")
    nullableListOfStringAdapter.toJson(writer, value_.layoutType)
    writer.name("ledProfiles")
    nullableListOfStringAdapter.toJson(writer, value_.ledProfiles)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("order")
    nullableAnyAdapter.toJson(writer, value_.order)
    writer.name("params")
    nullableStringAdapter.toJson(writer, value_.params)
    writer.name("type")
    nullableTypeAdapter.toJson(writer, value_.type)
    writer.name("updated")
    nullableStringAdapter.toJson(writer, value_.updated)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.endObject()
  }
}
