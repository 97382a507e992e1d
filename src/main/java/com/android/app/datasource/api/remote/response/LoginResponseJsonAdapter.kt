/*
 * Turns a JSON object into a LoginResponse and back with Moshi. fromJson reads each key once and
 * hands its value to one shared String adapter or one shared Int adapter. It also keeps a bitmask
 * of which keys were seen, and that mask decides whether the plain constructor or the cached
 * defaults constructor builds the result. toJson always writes all four keys in a fixed order,
 * nulls included.
 */
package com.android.app.datasource.api.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
  /**
   * The order here sets the indices that selectName returns, so it must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "authentication_token", "authentication_token_expires_in", "challenge-response", "code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "authenticationToken")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "authenticationTokenExpiresIn")

  /**
   * Set on the first object that lacks a key, then reused; two threads racing here only repeat the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<LoginResponse>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }

  override fun fromJson(reader: JsonReader): LoginResponse {
    var authenticationToken: String? = null
    var authenticationTokenExpiresIn: Int? = null
    var challengeResponse: String? = null
    var code: Int? = null
    // Starts with every bit set; reading a key clears its bit, even if the JSON value is null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          authenticationToken = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          authenticationTokenExpiresIn = nullableIntAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          challengeResponse = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        -1 -> {
          // A key not in options is skipped together with its value, so extra fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 0 to 3 all cleared means all four keys were present. If only "code" appears, only bit 3
    // is cleared, giving 0xfffffff7, so the branch below runs.
    if (mask == 0xfffffff0.toInt()) {
      return LoginResponse(
          authenticationToken,
          authenticationTokenExpiresIn,
          challengeResponse,
          code
      )
    } else {
      // The parameter list is the four properties, an int mask and the marker type; set mask bits
      // make the constructor use the declared default for that property.
      val localConstructor: Constructor<LoginResponse> = this.constructorRef ?:
          LoginResponse::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          authenticationToken,
          authenticationTokenExpiresIn,
          challengeResponse,
          code,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LoginResponse?): Unit {
    // A null value throws here; nullable values have to be wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authentication_token")
    nullableStringAdapter.toJson(writer, value_.authenticationToken)
    writer.name("authentication_token_expires_in")
    nullableIntAdapter.toJson(writer, value_.authenticationTokenExpiresIn)
    writer.name("challenge-response")
    nullableStringAdapter.toJson(writer, value_.challengeResponse)
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
