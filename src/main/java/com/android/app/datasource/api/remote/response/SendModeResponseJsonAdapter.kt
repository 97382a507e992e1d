/*
 * Converts SendModeResponse to and from JSON, handing each field's value to a nullable adapter
 * obtained from Moshi. Reading walks the object's keys and records in a bitmask which fields
 * appeared. It then builds the result with either the plain constructor or a cached
 * default-argument constructor. Writing always emits both keys, including null values.
 */
package com.android.app.datasource.api.remote.response

import androidx.compose.runtime.internal.StabilityInferred
import com.android.app.datasource.api.remote.SendMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
internal class SendModeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SendModeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "sendmode")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

  private val nullableSendModeAdapter: JsonAdapter<SendMode?> = moshi.adapter(SendMode::class.java, emptySet(), "sendMode")

  @Volatile
  private var constructorRef: Constructor<SendModeResponse>? = null

  override fun fromJson(reader: JsonReader): SendModeResponse {
    var code: Int? = null
    var sendMode: SendMode? = null
    // A set bit means its field has not been read yet: reading code clears bit 0, and reading
    // sendmode clears bit 1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          sendMode = nullableSendModeAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both bits are cleared the mask is -4 (0xfffffffc), meaning every field was present, so
    // the two-argument constructor is enough.
    return if (mask0 == 0xfffffffc.toInt()) {
      SendModeResponse(code, sendMode)
    } else {
      // Otherwise the default-argument constructor receives the mask so that missing fields take
      // their declared defaults; it is looked up once and then kept in the volatile field.
      val localConstructor: Constructor<SendModeResponse> = this.constructorRef ?:
          SendModeResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType, SendMode::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(code, sendMode, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SendModeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("sendmode")
    nullableSendModeAdapter.toJson(writer, value_.sendMode)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SendModeResponse").append(')') }
}
