/*
 * Maps EffectSourceRemote to and from a JSON object whose keys match the property names, except
 * content, which uses "sourceContent". The string fields share one nullable string adapter and the
 * two list fields share one nullable list-of-strings adapter, so JSON null is accepted for every
 * key. fromJson records in mask0 which defaulted properties were read. It then picks the primary
 * constructor, or a cached reflective one that fills in defaults for the rest. toJson writes all
 * nine keys in a fixed order.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EffectSourceRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EffectSourceRemote>() {
  /**
   * selectName returns the index in this list, so the branches in fromJson must keep the same
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
        "sourceContent", "layoutType", "ledProfiles", "name", "params", "tags",
        "type", "uuid", "category"
      )

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "content")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
    moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "layoutType")

  @Volatile
  private var constructorRef: Constructor<EffectSourceRemote>? = null

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("EffectSourceRemote").append(')')
  }

  override fun fromJson(reader: JsonReader): EffectSourceRemote {
    var content: String? = null
    var layoutType: List<String>? = null
    var ledProfiles: List<String>? = null
    var name: String? = null
    var params: String? = null
    var tags: String? = null
    var type: String? = null
    var uuid: String? = null
    var category: String? = null
    // Bits 0 to 6 stand for content through type, the seven properties with defaults, and each bit
    // is cleared when its key is read. uuid and category have no bit because they have no default;
    // they stay null if absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          layoutType = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          ledProfiles = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          params = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          tags = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> uuid = nullableStringAdapter.fromJson(reader)
        8 -> category = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with its low seven bits cleared is -128, so this path needs all seven defaulted keys to
    // be present. For example, reading only "name" leaves -9 and goes to the reflective
    // constructor.
    if (mask0 == -128) {
      return EffectSourceRemote(
        content = content,
        layoutType = layoutType,
        ledProfiles = ledProfiles,
        name = name,
        params = params,
        tags = tags,
        type = type,
        uuid = uuid,
        category = category
      )
    }
    // This lookup happens once and is then cached in constructorRef. The trailing Int parameter
    // carries the mask, and the marker slot is passed null.
    val localConstructor: Constructor<EffectSourceRemote> = this.constructorRef ?:
        EffectSourceRemote::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        List::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Bits still set in mask0 tell the constructor to use the default null for those properties
    // instead of the passed value.
    return localConstructor.newInstance(
      content,
      layoutType,
      ledProfiles,
      name,
      params,
      tags,
      type,
      uuid,
      category,
      mask0,
      null
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: EffectSourceRemote?,
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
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
    writer.name("tags")
    nullableStringAdapter.toJson(writer, value_.tags)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.endObject()
  }
}
