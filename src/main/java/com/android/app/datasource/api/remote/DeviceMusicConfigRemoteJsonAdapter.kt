/*
 * Converts DeviceMusicConfigRemote to and from JSON objects with Moshi. fromJson matches names
 * against a fixed option table, reads each known value with one shared nullable-Int adapter and
 * records in a bit mask which keys appeared. It then builds the object with the plain constructor
 * when all keys were seen, or otherwise with a cached reflective constructor that fills in
 * defaults. toJson writes the same eight keys in the same order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "UNUSED_PARAMETER",
  "UNCHECKED_CAST",
  "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
class DeviceMusicConfigRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceMusicConfigRemote>() {
  /**
   * The order here fixes the index that selectName returns, and the when branches and mask bits in
   * fromJson depend on it; reordering one without the others assigns values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "auto_mood_mode",
      "mood_index", "effect_index", "moods_number", "led_mode", "skip_off", "keep_index")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  @Volatile
  private var constructorRef: Constructor<DeviceMusicConfigRemote>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DeviceMusicConfigRemote").append(')') }

  override fun fromJson(reader: JsonReader): DeviceMusicConfigRemote {
    var code: Int? = null
    var autoMoodMode: Int? = null
    var moodIndex: Int? = null
    var effectIndex: Int? = null
    var moodsNumber: Int? = null
    var ledMode: Int? = null
    var skipOff: Int? = null
    var keepIndex: Int? = null
    // Starts with every bit set; finding option n clears bit n, so any bit still set marks a
    // parameter that needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for names not in options, otherwise the option's position.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          autoMoodMode = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          moodIndex = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          effectIndex = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          moodsNumber = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          ledMode = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          skipOff = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          keepIndex = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (128.inv())
        }
      }
    }
    reader.endObject()
    // Only the low eight bits are cleared when all eight keys appeared. For example, a body
    // holding only code and led_mode clears bits 0 and 5, giving 0xffffffde, so the reflective
    // path runs.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DeviceMusicConfigRemote(
          code = code,
          autoMoodMode = autoMoodMode,
          moodIndex = moodIndex,
          effectIndex = effectIndex,
          moodsNumber = moodsNumber,
          ledMode = ledMode,
          skipOff = skipOff,
          keepIndex = keepIndex
      )
    }
    // Reflectively invoke the synthetic defaults constructor (several parameters have default values)
    var localConstructor: Constructor<DeviceMusicConfigRemote>? = this.constructorRef
    if (localConstructor == null) {
      // The parameter list is the eight boxed Ints, then the primitive Int mask, then the marker
      // type that the defaults constructor takes last.
      localConstructor = DeviceMusicConfigRemote::class.java.getDeclaredConstructor(
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Each set mask bit selects the declared default, which is null for every field, so an absent
    // key ends up null just like an explicit JSON null.
    return localConstructor.newInstance(
        code,
        autoMoodMode,
        moodIndex,
        effectIndex,
        moodsNumber,
        ledMode,
        skipOff,
        keepIndex,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceMusicConfigRemote?) {
    // A null value cannot be written here; callers that need it must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in options order, one call per field whatever its value.
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("auto_mood_mode")
    nullableIntAdapter.toJson(writer, value_.autoMoodMode)
    writer.name("mood_index")
    nullableIntAdapter.toJson(writer, value_.moodIndex)
    writer.name("effect_index")
    nullableIntAdapter.toJson(writer, value_.effectIndex)
    writer.name("moods_number")
    nullableIntAdapter.toJson(writer, value_.moodsNumber)
    writer.name("led_mode")
    nullableIntAdapter.toJson(writer, value_.ledMode)
    writer.name("skip_off")
    nullableIntAdapter.toJson(writer, value_.skipOff)
    writer.name("keep_index")
    nullableIntAdapter.toJson(writer, value_.keepIndex)
    writer.endObject()
  }
}
