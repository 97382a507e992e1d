/*
 * Converts EffectSourceRemote to and from a seven-key JSON object. fromJson matches each key
 * against the options table by index and routes it to a shared string or list-of-strings adapter.
 * toJson writes all seven keys in a fixed order. The options order, the when branches and the
 * constructor call must stay in step, or values land in the wrong fields.
 */
package com.brilalia.com.presentation.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "unused"
)
public class EffectSourceRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<EffectSourceRemote>() {
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EffectSourceRemote").append(')')
    }

  /**
   * A key's position in this list is the index selectName returns, e.g. params is 4 and type is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sourceContent", "layoutType",
      "ledProfiles", "name", "params", "type", "uuid")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "content")

  /**
   * One list adapter serves both layoutType and ledProfiles, and one string adapter serves the
   * five string fields.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "layoutType")

  public override fun fromJson(reader: JsonReader): EffectSourceRemote {
    var _reader: JsonReader = reader
    var content: String? = null
    var layoutType: List<String>? = null
    var ledProfiles: List<String>? = null
    var name: String? = null
    var params: String? = null
    var type: String? = null
    var uuid: String? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      // Keys may arrive in any order; a repeated key overwrites the earlier value, so the last
      // occurrence wins.
      when (_reader.selectName(options)) {
        0 -> content = nullableStringAdapter.fromJson(_reader)
        1 -> layoutType = nullableListOfStringAdapter.fromJson(_reader)
        2 -> ledProfiles = nullableListOfStringAdapter.fromJson(_reader)
        3 -> name = nullableStringAdapter.fromJson(_reader)
        4 -> params = nullableStringAdapter.fromJson(_reader)
        5 -> type = nullableStringAdapter.fromJson(_reader)
        6 -> uuid = nullableStringAdapter.fromJson(_reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // Any absent key leaves its field null, so an empty object yields all seven fields null.
    return EffectSourceRemote(
        content = content,
        layoutType = layoutType,
        ledProfiles = ledProfiles,
        name = name,
        params = params,
        type = type,
        uuid = uuid
        )
  }

  public override fun toJson(writer: JsonWriter, value_: EffectSourceRemote?): Unit {
    // Only the whole value must be non-null; null fields still go to their delegate adapters.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Written as sourceContent, option index 0, so fromJson reads this value back into content.
    writer.name("sourceContent")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("layoutType")
    nullableListOfStringAdapter.toJson(writer, value_.layoutType)
    writer.name("ledProfiles")
    nullableListOfStringAdapter.toJson(writer, value_.ledProfiles)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("params")
    nullableStringAdapter.toJson(writer, value_.params)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.endObject()
  }
}
