/*
 * Converts DeviceTimerRemote to and from a JSON object with the keys time_now, time_on, time_off,
 * tz and code, using one Long adapter for all three times. fromJson records in a bit mask which
 * keys appeared. It builds the object directly when all five are present and otherwise goes
 * through a cached reflected defaults constructor. toJson writes every key in a fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceTimerRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceTimerRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("time_now", "time_on",
      "time_off", "tz", "code")

  /**
   * timeNow, timeOn and timeOff share this adapter, and the boxed Long type lets a JSON null
   * decode to null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "timeNow")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "tz")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  @Volatile
  private var constructorRef: Constructor<DeviceTimerRemote>? = null

  /**
   * 39 is the exact length of the result: 21 characters for the prefix, 17 for the class name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("DeviceTimerRemote").append(')') }

  override fun fromJson(reader: JsonReader): DeviceTimerRemote {
    var timeNow: Long? = null
    var timeOn: Long? = null
    var timeOff: Long? = null
    var tz: String? = null
    var code: Int? = null
    // Reading time_now through code clears bits 1, 2, 4, 8 and 0x10 in turn, and the -32 checked
    // below is -1 with all five of those bits cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          timeNow = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          timeOn = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          timeOff = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          tz = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five fields present: call the primary constructor directly.
    return if (mask0 == -32) {
      DeviceTimerRemote(
        timeNow = timeNow,
        timeOn = timeOn,
        timeOff = timeOff,
        tz = tz,
        code = code
      )
    } else {
      // Every DeviceTimerRemote parameter defaults to null, so a missing key ends up null, the
      // same as an explicit JSON null.
      val localConstructor: Constructor<DeviceTimerRemote> = this.constructorRef ?:
          DeviceTimerRemote::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Example: JSON holding only tz gives mask0 = -1 & ~8 = -9. Its set bits 1, 2, 4 and 0x10
      // make the constructor default timeNow, timeOn, timeOff and code.
      localConstructor.newInstance(
          timeNow,
          timeOn,
          timeOff,
          tz,
          code,
          mask0,
          null
      )
    }
  }

  /**
   * All five keys are emitted. A null field is still passed to the writer, which keeps or drops it
   * according to serializeNulls.
   */
  override fun toJson(writer: JsonWriter, value_: DeviceTimerRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time_now")
    nullableLongAdapter.toJson(writer, value_.timeNow)
    writer.name("time_on")
    nullableLongAdapter.toJson(writer, value_.timeOn)
    writer.name("time_off")
    nullableLongAdapter.toJson(writer, value_.timeOff)
    writer.name("tz")
    nullableStringAdapter.toJson(writer, value_.tz)
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
