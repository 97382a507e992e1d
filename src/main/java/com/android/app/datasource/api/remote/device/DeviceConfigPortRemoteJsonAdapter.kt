/*
 * Reads and writes DeviceConfigPortRemote as a JSON object with the keys port_id, mirrors and
 * strings, and each value goes through its own nullable Moshi adapter. fromJson records the keys
 * it has seen in a bit mask. When all three keys appeared it builds through the primary
 * constructor. Otherwise it uses a reflective defaults constructor cached in a volatile field.
 */
package com.android.app.datasource.api.remote.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DeviceConfigPortRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceConfigPortRemote>() {
  /**
   * selectName returns the index into this list, so 0, 1 and 2 must stay aligned with the when
   * branches below, and -1 means no match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("port_id", "mirrors", "strings")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "portId")

  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "mirrors")

  private val nullableListOfDeviceConfigStringRemoteAdapter: JsonAdapter<List<DeviceConfigStringRemote>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DeviceConfigStringRemote::class.java),
      emptySet(), "strings")

  /**
   * The constructor is looked up lazily on first need; a race between threads only repeats the
   * lookup and stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<DeviceConfigPortRemote>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DeviceConfigPortRemote").append(')') }

  override fun fromJson(reader: JsonReader): DeviceConfigPortRemote {
    var portId: Int? = null
    var mirrors: List<Int>? = null
    var strings: List<DeviceConfigStringRemote>? = null
    // Bit 0 marks port_id, bit 1 marks mirrors and bit 2 marks strings. A repeated key just
    // overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          portId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          mirrors = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          strings = nullableListOfDeviceConfigStringRemoteAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when bits 0 to 2 are all cleared. For {"port_id":3} the mask is 0xfffffffe,
    // so the else branch lets the defaults constructor supply null for mirrors and strings.
    return if (mask0 == 0xfffffff8.toInt()) {
      DeviceConfigPortRemote(
        portId = portId,
        mirrors = mirrors,
        strings = strings
      )
    } else {
      val localConstructor = this.constructorRef ?:
          DeviceConfigPortRemote::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The mask tells the constructor which parameters take their defaults, and the trailing null
      // fills the marker parameter.
      localConstructor.newInstance(
          portId,
          mirrors,
          strings,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DeviceConfigPortRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("port_id")
    nullableIntAdapter.toJson(writer, value_.portId)
    writer.name("mirrors")
    nullableListOfIntAdapter.toJson(writer, value_.mirrors)
    writer.name("strings")
    nullableListOfDeviceConfigStringRemoteAdapter.toJson(writer, value_.strings)
    writer.endObject()
  }
}
