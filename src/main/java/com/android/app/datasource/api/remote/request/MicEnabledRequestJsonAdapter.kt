/*
 * Converts MicEnabledRequest to and from a JSON object with the mic_enabled key. fromJson tracks
 * in a one-bit mask whether the key was present. When it was not, the object is built through the
 * cached synthetic constructor, so micEnabled takes its declared default of null.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MicEnabledRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MicEnabledRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mic_enabled")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "micEnabled")

  @Volatile
  private var constructorRef: Constructor<MicEnabledRequest>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MicEnabledRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): MicEnabledRequest {
    var micEnabled: Int? = null
    // Bit 0 stays set only when mic_enabled is absent; an explicit null still clears it.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          micEnabled = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFE means bit 0 was cleared, so the key was read. For {} the mask stays -1 and the
    // reflective branch runs.
    if (mask0 == 0xFFFFFFFE.toInt()) {
      return MicEnabledRequest(
        micEnabled = micEnabled
      )
    } else {
      val localConstructor: Constructor<MicEnabledRequest> = this.constructorRef ?:
          MicEnabledRequest::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the synthetic constructor's order: the value, the mask, then null for the
      // marker parameter.
      return localConstructor.newInstance(
          micEnabled,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: MicEnabledRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mic_enabled")
    this.nullableIntAdapter.toJson(writer, value_.micEnabled)
    writer.endObject()
  }
}
