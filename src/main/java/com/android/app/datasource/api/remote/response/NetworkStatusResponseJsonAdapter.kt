/*
 * Reads and writes NetworkStatusResponse as a JSON object with the keys "ap", "code", "mode" and
 * "station", and gives each key its own nullable adapter from Moshi. fromJson walks the object
 * once, clears mask bits 0 to 3 as the matching keys are read, and skips any other key. With all
 * four bits clear it calls the regular constructor. Otherwise the mask goes to the reflected
 * defaults constructor, cached in constructorRef, so absent properties take their defaults.
 */
package com.android.app.datasource.api.remote.response

import com.android.app.datasource.api.remote.Ap
import com.android.app.datasource.api.remote.Station
import com.android.app.datasource.api.remote.device.NetworkModeRemote
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkStatusResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkStatusResponse>() {
  /**
   * The order here sets both the when branches and each key's mask bit: ap is bit 0, code bit 1,
   * mode bit 2 and station bit 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ap", "code", "mode", "station")

  private val nullableApAdapter: JsonAdapter<Ap?> = moshi.adapter(Ap::class.java,
      emptySet(), "ap")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableNetworkModeRemoteAdapter: JsonAdapter<NetworkModeRemote?> =
      moshi.adapter(NetworkModeRemote::class.java, emptySet(), "mode")

  private val nullableStationAdapter: JsonAdapter<Station?> = moshi.adapter(Station::class.java,
      emptySet(), "station")

  /**
   * Volatile, so a constructor cached by one thread is visible to other threads. If two threads
   * race, each may look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<NetworkStatusResponse>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NetworkStatusResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): NetworkStatusResponse {
    reader.beginObject()
    var ap: Ap? = null
    var code: Int? = null
    var mode: NetworkModeRemote? = null
    var station: Station? = null
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ap = nullableApAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }

        1 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }

        2 -> {
          mode = nullableNetworkModeRemoteAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }

        3 -> {
          station = nullableStationAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body with only "code" and "mode" ends at 0xfffffff9 rather than 0xfffffff0, because bits 0
    // and 3 stay set. That body goes to the defaults constructor, and ap and station are
    // defaulted.
    if (mask == 0xfffffff0.toInt()) {
      return NetworkStatusResponse(
          ap = ap,
          code = code,
          mode = mode,
          station = station)

    }
    // Some properties were absent: use the synthetic defaults constructor with the mask
    val constructorRef =
        this.constructorRef ?: NetworkStatusResponse::class.java.getDeclaredConstructor(Ap::class.java,
            Int::class.javaObjectType, NetworkModeRemote::class.java, Station::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{this.constructorRef = it}
    // The arguments follow the looked-up signature: the four properties in declaration order, then
    // the int mask, then null for the marker parameter.
    return constructorRef.newInstance(ap, code, mode, station, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: NetworkStatusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ap")
    nullableApAdapter.toJson(writer, value_.ap)
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("mode")
    nullableNetworkModeRemoteAdapter.toJson(writer, value_.mode)
    writer.name("station")
    nullableStationAdapter.toJson(writer, value_.station)
    writer.endObject()
  }
}
