/*
 * Converts between a JSON object and AuthRemote with Moshi, using a shared nullable String adapter
 * for five fields and a nullable Int adapter for expires_in. fromJson decodes each known name into
 * a local and clears that name's bit in a mask. If all six names were seen, it calls the
 * constructor directly. Otherwise it passes the mask to the cached defaults constructor so that
 * missing fields get their defaults. toJson writes every field in the name table's order.
 */
package com.android.app.datasource.api.remote.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthRemote>() {
  /**
   * The position of each name here is both its selectName index and its mask bit, so access_token
   * is bit 0 and updated is bit 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token",
      "created",
      "expires_in",
      "refresh_token",
      "token_type",
      "updated")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "access_token")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "expires_in")

  @Volatile
  private var constructorRef: Constructor<AuthRemote>? = null

  /**
   * The capacity 32 is 21 + 10 + 1, the length of GeneratedJsonAdapter(AuthRemote).
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AuthRemote").append(')')
  }

  override fun fromJson(reader: JsonReader): AuthRemote {
      var access_token: String? = null
      var created: String? = null
      var expires_in: Int? = null
      var refresh_token: String? = null
      var token_type: String? = null
      var updated: String? = null
      // All bits start set. Reading the name at index i clears bit i, whether its value is JSON
      // null or not. A repeated name overwrites its local and clears the same bit again.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  access_token = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffffe.toInt()
              }
              1 -> {
                  created = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffffd.toInt()
              }
              2 -> {
                  expires_in = nullableIntAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffffb.toInt()
              }
              3 -> {
                  refresh_token = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffff7.toInt()
              }
              4 -> {
                  token_type = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffffef.toInt()
              }
              5 -> {
                  updated = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffffdf.toInt()
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Clearing bits 0 to 5 gives 0xffffffc0. For an object holding only access_token and
      // expires_in, the mask is -1 with bits 0 and 2 cleared, which is 0xfffffffa. Bits 1, 3, 4
      // and 5 stay set, so created, refresh_token, token_type and updated come from their
      // defaults.
      return if (mask0 == 0xffffffc0.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          AuthRemote(
              access_token = access_token,
              created = created,
              expires_in = expires_in,
              refresh_token = refresh_token,
              token_type = token_type,
              updated = updated
          )
      } else {
          // Reflectively invoke the synthetic defaults constructor
          val localConstructor: Constructor<AuthRemote> = this.constructorRef ?:
              AuthRemote::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it
              }
          // The six values follow AuthRemote's declared property order, then comes the mask, then
          // null for the marker. Set bits in the mask tell the constructor which arguments to
          // replace with defaults.
          localConstructor.newInstance(access_token, created, expires_in, refresh_token, token_type,
              updated, mask0, /* DefaultConstructorMarker */ null)
      }
  }

  override fun toJson(writer: JsonWriter, value_: AuthRemote?) {
      // A null AuthRemote throws. Callers needing null support wrap this adapter with nullSafe, as
      // the message says.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("access_token")
      nullableStringAdapter.toJson(writer, value_.access_token)
      writer.name("created")
      nullableStringAdapter.toJson(writer, value_.created)
      writer.name("expires_in")
      nullableIntAdapter.toJson(writer, value_.expires_in)
      writer.name("refresh_token")
      nullableStringAdapter.toJson(writer, value_.refresh_token)
      writer.name("token_type")
      nullableStringAdapter.toJson(writer, value_.token_type)
      writer.name("updated")
      nullableStringAdapter.toJson(writer, value_.updated)
      writer.endObject()
  }
}
