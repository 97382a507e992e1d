/*
 * Converts DeviceSummaryRemote to and from a JSON object with six keys. Each value is handed to an
 * adapter that the Moshi instance supplies at construction. fromJson reads keys in any order and
 * records in a bit mask which ones appeared. It then calls either the primary constructor or a
 * reflected defaults constructor, which it caches in constructorRef. toJson writes all six keys in
 * a fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceSummaryRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceSummaryRemote>() {
  /**
   * The index order here must match the when branches in fromJson, because selectName returns the
   * position of the matched key; reordering only one side would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("led_mode", "timer", "music",
      "filters", "color", "code")

  private val nullableDeviceLedModeRemoteAdapter: JsonAdapter<DeviceLedModeRemote?> =
      moshi.adapter(DeviceLedModeRemote::class.java, emptySet(), "ledMode")

  private val nullableDeviceTimerRemoteAdapter: JsonAdapter<DeviceTimerRemote?> =
      moshi.adapter(DeviceTimerRemote::class.java, emptySet(), "timer")

  private val nullableDeviceMusicRemoteAdapter: JsonAdapter<DeviceMusicRemote?> =
      moshi.adapter(DeviceMusicRemote::class.java, emptySet(), "music")

  private val nullableListOfDeviceFilterRemoteAdapter: JsonAdapter<List<DeviceFilterRemote>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DeviceFilterRemote::class.java),
      emptySet(), "filters")

  private val nullableDeviceColorRemoteAdapter: JsonAdapter<DeviceColorRemote?> =
      moshi.adapter(DeviceColorRemote::class.java, emptySet(), "color")

  /**
   * The boxed Integer type lets a JSON null decode to null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  @Volatile
  private var constructorRef: Constructor<DeviceSummaryRemote>? = null

  /**
   * The capacity 41 is the exact length of the result: 21 characters for the prefix, 19 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DeviceSummaryRemote").append(')') }

  override fun fromJson(reader: JsonReader): DeviceSummaryRemote {
    var ledMode: DeviceLedModeRemote? = null
    var timer: DeviceTimerRemote? = null
    var music: DeviceMusicRemote? = null
    var filters: List<DeviceFilterRemote>? = null
    var color: DeviceColorRemote? = null
    var code: Int? = null
    // The mask starts with every bit set, and reading a key clears that key's bit (1 for ledMode
    // up to 0x20 for code), so a low bit still set afterwards marks a key absent from the JSON. A
    // repeated key overwrites the earlier value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ledMode = nullableDeviceLedModeRemoteAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          timer = nullableDeviceTimerRemoteAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          music = nullableDeviceMusicRemoteAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          filters = nullableListOfDeviceFilterRemoteAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          color = nullableDeviceColorRemoteAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All six fields present: call the primary constructor directly.
    return if (mask0 == -64) {
      DeviceSummaryRemote(
        ledMode = ledMode,
        timer = timer,
        music = music,
        filters = filters,
        color = color,
        code = code
      )
    } else {
      // Kotlin's constructor for default arguments takes the six values plus an int mask and a
      // marker parameter. Reflection finds it on first use, and constructorRef keeps it for later
      // calls.
      val localConstructor: Constructor<DeviceSummaryRemote> = this.constructorRef ?:
          DeviceSummaryRemote::class.java.getDeclaredConstructor(DeviceLedModeRemote::class.java,
          DeviceTimerRemote::class.java, DeviceMusicRemote::class.java, List::class.java,
          DeviceColorRemote::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: JSON holding only timer and code leaves mask0 = -1 & ~2 & ~0x20 = -35. Its set
      // bits 1, 4, 8 and 0x10 make the constructor use the declared defaults for ledMode, music,
      // filters and color, and the trailing null fills the marker parameter.
      localConstructor.newInstance(
          ledMode,
          timer,
          music,
          filters,
          color,
          code,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written even when its value is null, and the writer's serializeNulls setting
   * decides whether the null appears in the output. A null object is rejected rather than written.
   */
  override fun toJson(writer: JsonWriter, value_: DeviceSummaryRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("led_mode")
    nullableDeviceLedModeRemoteAdapter.toJson(writer, value_.ledMode)
    writer.name("timer")
    nullableDeviceTimerRemoteAdapter.toJson(writer, value_.timer)
    writer.name("music")
    nullableDeviceMusicRemoteAdapter.toJson(writer, value_.music)
    writer.name("filters")
    nullableListOfDeviceFilterRemoteAdapter.toJson(writer, value_.filters)
    writer.name("color")
    nullableDeviceColorRemoteAdapter.toJson(writer, value_.color)
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
