/*
 * Converts Station to and from a JSON object. Moshi supplies one delegate adapter per value type
 * when the adapter is built, and those delegates read and write each field. fromJson records which
 * keys it saw in a bitmask. It then calls the constructor directly, or calls a cached
 * default-arguments constructor found by reflection. toJson always writes all eleven keys in a
 * fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Station>() {
  /**
   * The position of each key here is the index that selectName returns, and index n matches bit n
   * of mask0 in fromJson, so reordering keys means changing both the when branches and the masks.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gw", "ip", "mask",
      "ssid", "encssid", "bssid", "mac", "status", "dhcp", "encpassword", "rssi")

  /**
   * This one adapter serves all eight String properties, not only gw.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "gw")

  private val nullableStatusAdapter: JsonAdapter<Status?> = moshi.adapter(Status::class.java,
      emptySet(), "status")

  /**
   * javaObjectType asks for java.lang.Integer, so a JSON null can be stored in dhcp or rssi.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "dhcp")

  /**
   * Volatile lets other threads see the cached constructor; a race only repeats the reflective
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Station>? = null

  /**
   * Capacity 29 is exactly the length of "GeneratedJsonAdapter(Station)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Station").append(')') }

  override fun fromJson(reader: JsonReader): Station {
    var gw: String? = null
    var ip: String? = null
    var mask: String? = null
    var ssid: String? = null
    var encssid: String? = null
    var bssid: String? = null
    var mac: String? = null
    var status: Status? = null
    var dhcp: Int? = null
    var encpassword: String? = null
    var rssi: Int? = null
    // All 32 bits start set, and each key read clears its own bit, so a bit still set means that
    // property was absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          gw = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null counts as
          // present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          ip = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          mask = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          ssid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          encssid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          bssid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          mac = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          status = nullableStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          dhcp = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          encpassword = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          rssi = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          // Discards the unknown key and its whole value, including nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means the low 11 bits are all cleared, so every key was present; if only "rssi" is
    // missing, bit 10 stays set, mask0 is 0xfffffc00, and the else branch runs.
    if (mask0 == 0xfffff800.toInt()) {
      return Station(
          gw = gw,
          ip = ip,
          mask = mask,
          ssid = ssid,
          encssid = encssid,
          bssid = bssid,
          mac = mac,
          status = status,
          dhcp = dhcp,
          encPassword = encpassword,
          rssi = rssi
      )
    } else {
      // Kotlin's synthetic constructor takes the eleven values, then an int bitmask and a marker,
      // and applies the default for each parameter whose bit is set.
      val localConstructor = this.constructorRef ?:
          Station::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Status::class.java, Int::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Absent fields are passed as null here, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          gw,
          ip,
          mask,
          ssid,
          encssid,
          bssid,
          mac,
          status,
          dhcp,
          encpassword,
          rssi,
          mask0,
          null
      )
    }
  }

  /**
   * Whether null-valued keys appear in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Station?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gw")
    nullableStringAdapter.toJson(writer, value_.gw)
    writer.name("ip")
    nullableStringAdapter.toJson(writer, value_.ip)
    writer.name("mask")
    nullableStringAdapter.toJson(writer, value_.mask)
    writer.name("ssid")
    nullableStringAdapter.toJson(writer, value_.ssid)
    writer.name("encssid")
    nullableStringAdapter.toJson(writer, value_.encssid)
    writer.name("bssid")
    nullableStringAdapter.toJson(writer, value_.bssid)
    writer.name("mac")
    nullableStringAdapter.toJson(writer, value_.mac)
    writer.name("status")
    nullableStatusAdapter.toJson(writer, value_.status)
    writer.name("dhcp")
    nullableIntAdapter.toJson(writer, value_.dhcp)
    writer.name("encpassword")
    nullableStringAdapter.toJson(writer, value_.encPassword)
    writer.name("rssi")
    nullableIntAdapter.toJson(writer, value_.rssi)
    writer.endObject()
  }
}
