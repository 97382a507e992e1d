/*
 * Converts VerifyResponse to and from JSON through Moshi adapters for a nullable Int and a
 * nullable String. Only code is a constructor parameter, so reading tracks it in a bitmask. Token
 * is tracked by a separate flag and assigned after the object is built. Writing always emits both
 * keys, even when their values are null.
 */
package com.android.app.datasource.api.remote.response

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
internal class VerifyResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VerifyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "token")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "token")

  @Volatile
  private var constructorRef: Constructor<VerifyResponse>? = null

  override fun fromJson(reader: JsonReader): VerifyResponse {
    var code: Int? = null
    var tokenSet: Boolean = false
    var token: String? = null
    // Bit 0 stays set while code is absent; reading code clears it, leaving -2 (0xfffffffe).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          token = nullableStringAdapter.fromJson(reader)
          // The flag separates an explicit null token from a missing key, so the property is
          // assigned only when the key appeared.
          tokenSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: VerifyResponse = if (mask0 == 0xfffffffe.toInt()) {
      VerifyResponse(code)
    } else {
      // When code is missing, the default-argument constructor receives the mask so that code
      // takes its default; the constructor lookup is cached.
      val localConstructor: Constructor<VerifyResponse> = this.constructorRef ?:
          VerifyResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(code, mask0, null)
    }
    // Token is set here on the built object because it is outside the constructor.
    return result.apply {
      if (tokenSet) {
        this.token = token
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: VerifyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("VerifyResponse").append(')') }
}
