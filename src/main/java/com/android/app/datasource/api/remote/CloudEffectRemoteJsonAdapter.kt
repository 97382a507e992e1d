/*
 * Converts CloudEffectRemote to and from a JSON object with thirteen keys, using Moshi. fromJson
 * matches each key against the options table, decodes its value through one of three shared
 * adapters, and clears one bit of a mask for each key it sees. When every key is present it calls
 * the constructor directly. Otherwise it calls Kotlin's default-argument constructor, which is
 * looked up by reflection and cached, so that missing keys take the class's defaults. toJson
 * writes every property back under the same names.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CloudEffectRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CloudEffectRemote>() {
  /**
   * A name's position in this list is the index selectName returns, the branch number in fromJson
   * and the mask bit that branch clears, so adding or reordering a name must change all three
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category", "contentUrl",
      "created", "imageUrl", "layoutType", "ledProfiles", "name", "order", "params", "tags", "type",
      "updated", "uuid")

  /**
   * Shared by the ten String properties; a JSON null decodes to null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "category")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "layoutType")

  /**
   * Takes any JSON value for order, so its runtime type follows the input, such as a Double for a
   * number or a Map for an object.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "order")

  /**
   * Filled on the first decode that lacks a key; volatile makes the stored constructor visible to
   * other threads, and a race only means it may be looked up twice.
   */
  @Volatile
  private var constructorRef: Constructor<CloudEffectRemote>? = null

  /**
   * A capacity of 39 is the exact length: a 21-character prefix, the 17-character name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CloudEffectRemote").append(')') }

  override fun fromJson(reader: JsonReader): CloudEffectRemote {
    var category: String? = null
    var contentUrl: String? = null
    var created: String? = null
    var imageUrl: String? = null
    var layoutType: List<String>? = null
    var ledProfiles: List<String>? = null
    var name: String? = null
    var order: Any? = null
    var params: String? = null
    var tags: String? = null
    var type: String? = null
    var updated: String? = null
    var uuid: String? = null
    // Starts with all bits set, and each key read clears its bit, so a set bit marks a property
    // absent from the input. An explicit JSON null still clears the bit, which passes null instead
    // of the default. A repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          contentUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          created = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          layoutType = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          ledProfiles = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          order = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          params = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          tags = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          updated = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          uuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown value so that the next hasNext sees the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 has exactly the low 13 bits clear, which means every key was seen.
    return if (mask0 == 0xffffe000.toInt()) {
      @Suppress("UNCHECKED_CAST") CloudEffectRemote(
        category = category,
        contentUrl = contentUrl,
        created = created,
        imageUrl = imageUrl,
        layoutType = layoutType,
        ledProfiles = ledProfiles,
        name = name,
        order = order,
        params = params,
        tags = tags,
        type = type,
        updated = updated,
        uuid = uuid
      )
    } else {
      // The parameter types follow the thirteen properties, then the int mask and the marker; they
      // must match the class's declaration or the lookup throws.
      val localConstructor: Constructor<CloudEffectRemote> = this.constructorRef ?:
          CloudEffectRemote::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, List::class.java,
          String::class.java, Any::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: with only name and uuid present, bits 6 and 12 are cleared and mask0 is
      // 0xffffefbf, so the other eleven parameters take their defaults. The trailing null fills
      // the marker slot.
      localConstructor.newInstance(category, contentUrl, created, imageUrl, layoutType, ledProfiles,
          name, order, params, tags, type, updated, uuid, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CloudEffectRemote?) {
    if (value_ == null) {
      // Callers that must write JSON null wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    writer.name("tags")
    nullableStringAdapter.toJson(writer, value_.tags)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("updated")
    nullableStringAdapter.toJson(writer, value_.updated)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.endObject()
  }
}
