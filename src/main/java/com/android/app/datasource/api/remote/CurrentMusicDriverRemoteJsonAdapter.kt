/*
 * Converts CurrentMusicDriverRemote to and from a JSON object with the keys code, handle,
 * unique_id and action, any of which may be absent or null. While reading, mask0 starts with every
 * bit set and loses one bit for each key seen, so after the object ends it records which
 * properties came from the JSON. If all four keys were seen, the primary constructor is called
 * directly. Otherwise a constructor found by reflection receives the mask and applies the declared
 * defaults to the rest.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class CurrentMusicDriverRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CurrentMusicDriverRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "handle", "unique_id",
      "action")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "uniqueId")

  /**
   * Caches the reflective constructor after its first lookup, and Volatile makes a value stored by
   * one thread visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<CurrentMusicDriverRemote>? = null

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CurrentMusicDriverRemote").append(')')
      }

  public override fun fromJson(reader: JsonReader): CurrentMusicDriverRemote {
    var code: Int? = null
    var handle: Int? = null
    var uniqueId: String? = null
    var action: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          // Bit 0 stands for code, bit 1 for handle, bit 2 for uniqueId and bit 3 for action. A
          // key present with a JSON null still clears its bit.
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          handle = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        2 -> {
          uniqueId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffb).toInt()
        }
        3 -> {
          action = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffff7).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if only code and action are present, the mask is 0xfffffff6 and this test
    // fails. Bits 1 and 2 stay set, which tells the default-argument constructor to use the
    // defaults for handle and uniqueId.
    if (mask0 == (0xfffffff0).toInt()) {
      return CurrentMusicDriverRemote(code = code, handle = handle, uniqueId = uniqueId, action =
          action)
    }
    val localConstructor: Constructor<CurrentMusicDriverRemote> = this.constructorRef ?:
        CurrentMusicDriverRemote::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        code,
        handle,
        uniqueId,
        action,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CurrentMusicDriverRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("handle")
    nullableIntAdapter.toJson(writer, value_.handle)
    writer.name("unique_id")
    nullableStringAdapter.toJson(writer, value_.uniqueId)
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
