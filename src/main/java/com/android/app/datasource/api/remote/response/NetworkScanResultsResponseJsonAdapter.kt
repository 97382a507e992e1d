/*
 * Reads and writes NetworkScanResultsResponse as a JSON object with "code" and "networks", and
 * reads "networks" through a list adapter built from a parameterized type. fromJson clears one
 * mask bit for each key it sees. If both keys were present it calls the normal constructor;
 * otherwise it passes the mask to the reflected defaults constructor, which is cached in
 * constructorRef after the first lookup.
 */
package com.android.app.datasource.api.remote.response

import com.android.app.datasource.api.remote.NetworkRemote
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkScanResultsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkScanResultsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "networks")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  /**
   * Types.newParameterizedType keeps the element type, so the adapter Moshi returns decodes each
   * list element as NetworkRemote.
   */
  private val nullableListOfNullableNetworkRemoteAdapter: JsonAdapter<List<NetworkRemote>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkRemote::class.java),
      emptySet(), "networks")

  @Volatile
  private var constructorRef: Constructor<NetworkScanResultsResponse>? = null

  /**
   * The capacity of 48 is the exact length: 21 for "GeneratedJsonAdapter(", 26 for the class name
   * and 1 for ")".
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("NetworkScanResultsResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): NetworkScanResultsResponse {
    reader.beginObject()
    var code: Int? = null
    var networks: List<NetworkRemote>? = null
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }

        1 -> {
          networks = nullableListOfNullableNetworkRemoteAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }

        -1 -> {
          // An unknown key is dropped together with its whole value, nested objects included, so
          // extra fields in a response don't fail the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffc.toInt()) {
      return NetworkScanResultsResponse(
          code = code,
          networks = networks)

    }
    // Some properties were absent: use the synthetic defaults constructor with the mask
    val constructorRef =
        this.constructorRef ?: NetworkScanResultsResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{this.constructorRef = it}
    // With only "networks" present the mask is 0xfffffffe, so code takes its declared default,
    // null.
    return constructorRef.newInstance(code, networks, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: NetworkScanResultsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("networks")
    nullableListOfNullableNetworkRemoteAdapter.toJson(writer, value_.networks)
    writer.endObject()
  }
}
