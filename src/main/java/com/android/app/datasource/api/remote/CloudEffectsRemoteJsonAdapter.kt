/*
 * Converts CloudEffectsRemote to and from a JSON object with the keys effects and count. fromJson
 * reads each known key, clears that key's mask bit and skips any other key. With both keys present
 * it calls the constructor directly. Otherwise the default-argument constructor, cached in
 * constructorRef, fills the missing property with its declared null. toJson always writes both
 * keys and rejects a null value.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CloudEffectsRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CloudEffectsRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("effects", "count")

  /**
   * Each list element is decoded by whatever adapter this Moshi instance supplies for
   * CloudEffectRemote.
   */
  private val nullableListOfCloudEffectRemoteAdapter: JsonAdapter<List<CloudEffectRemote>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CloudEffectRemote::class.java),
      emptySet(), "effects")

  /**
   * The boxed Integer type lets count decode a JSON null as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<CloudEffectsRemote>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CloudEffectsRemote").append(')') }

  override fun fromJson(reader: JsonReader): CloudEffectsRemote {
    var effects: List<CloudEffectRemote>? = null
    var count: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          effects = nullableListOfCloudEffectRemoteAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both clear. Example: a body holding only effects leaves
    // mask0 at 0xfffffffe, so bit 1 tells the constructor to use count's default, null.
    return if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST") CloudEffectsRemote(
        effects = effects,
        count = count
      )
    } else {
      val localConstructor: Constructor<CloudEffectsRemote> = this.constructorRef ?:
          CloudEffectsRemote::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are effects, count, the mask and a null marker, in the order of the
      // parameter types looked up above.
      localConstructor.newInstance(effects, count, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CloudEffectsRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("effects")
    nullableListOfCloudEffectRemoteAdapter.toJson(writer, value_.effects)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
