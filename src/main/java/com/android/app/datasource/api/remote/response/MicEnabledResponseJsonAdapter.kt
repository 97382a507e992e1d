/*
 * Turns a JSON object into a MicEnabledResponse and back with Moshi, using one shared Int adapter
 * for both keys. fromJson tracks the keys it has seen in a bitmask. When both keys are present,
 * the mask selects the plain constructor; otherwise it selects a cached defaults constructor.
 * toJson always writes "code" and then "mic_enabled", nulls included.
 */
package com.android.app.datasource.api.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MicEnabledResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MicEnabledResponse>() {
  /**
   * Index 0 is "code" and index 1 is "mic_enabled", which the when branches below rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "mic_enabled")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  @Volatile
  private var constructorRef: Constructor<MicEnabledResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("MicEnabledResponse").append(')') }

  override fun fromJson(reader: JsonReader): MicEnabledResponse {
    var code: Int? = null
    var micEnabled: Int? = null
    // All bits start set, and each key read clears its own bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          micEnabled = nullableIntAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared means both keys appeared. For {"mic_enabled":1} bit 0 stays set,
    // giving 0xfffffffd, so the defaults constructor runs and leaves code null.
    if (mask == 0xfffffffc.toInt()) {
      return MicEnabledResponse(
          code,
          micEnabled
      )
    } else {
      // Found once by reflection and stored in constructorRef for later objects that lack a key.
      val localConstructor: Constructor<MicEnabledResponse> = this.constructorRef ?:
          MicEnabledResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
          also { this.constructorRef = it }
      return localConstructor.newInstance(
          code,
          micEnabled,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MicEnabledResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("mic_enabled")
    nullableIntAdapter.toJson(writer, value_.micEnabled)
    writer.endObject()
  }
}
