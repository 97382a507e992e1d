/*
 * Converts NetworkStatusRequest to and from a JSON object with mode, ap and station keys, passing
 * the nested Ap and Station objects to the adapters Moshi supplies for those types. fromJson
 * clears one mask bit per key it reads and uses the plain constructor only when all three keys
 * appeared. Otherwise it calls the cached synthetic constructor, so each missing property takes
 * its declared null default. toJson writes all three keys in a fixed order.
 */
package com.android.app.datasource.api.remote.request

import com.android.app.datasource.api.remote.Ap
import com.android.app.datasource.api.remote.Station
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NetworkStatusRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkStatusRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mode", "ap", "station")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "mode")

  private val nullableApAdapter: JsonAdapter<Ap?> = moshi.adapter(Ap::class.java, emptySet(), "ap")

  private val nullableStationAdapter: JsonAdapter<Station?> = moshi.adapter(Station::class.java,
      emptySet(), "station")

  @Volatile
  private var constructorRef: Constructor<NetworkStatusRequest>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NetworkStatusRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): NetworkStatusRequest {
    var mode: Int? = null
    var ap: Ap? = null
    var station: Station? = null
    // Bits 0, 1 and 2 stand for mode, ap and station; reading a key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          mode = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          ap = this.nullableApAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          station = this.nullableStationAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF8 has the three low bits cleared. For {"mode": 1, "station": {...}} the mask is
    // 0xFFFFFFFA, bit 1 remains set, and ap falls back to its default.
    if (mask0 == 0xFFFFFFF8.toInt()) {
      return NetworkStatusRequest(
        mode = mode,
        ap = ap,
        station = station
      )
    } else {
      // The lookup signature must list the three property types, then the primitive int mask and
      // the marker type, matching the constructor Kotlin generates for default arguments.
      val localConstructor: Constructor<NetworkStatusRequest> = this.constructorRef ?:
          NetworkStatusRequest::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Ap::class.java, Station::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          mode,
          ap,
          station,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: NetworkStatusRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mode")
    this.nullableIntAdapter.toJson(writer, value_.mode)
    writer.name("ap")
    this.nullableApAdapter.toJson(writer, value_.ap)
    writer.name("station")
    this.nullableStationAdapter.toJson(writer, value_.station)
    writer.endObject()
  }
}
