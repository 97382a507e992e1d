/*
 * Converts DeviceMovieRemote to and from JSON with Moshi, following the same pattern as the list
 * adapter. fromJson matches each key against the options list and reads Int fields through one
 * shared nullable Int adapter and String fields through one nullable String adapter. Keys it does
 * not know are skipped together with their values. Keys that are missing stay null, except code,
 * whose absence is tracked in a mask so that the declared default can apply. toJson writes all
 * eight keys in a fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DeviceMovieRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceMovieRemote>() {
  /**
   * selectName returns the position in this list, so the eight names must stay in the same order
   * as branches 0 to 7 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "descriptor_type", "fps",
      "frames_number", "id", "leds_per_frame", "name", "unique_id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "descriptorType")

  /**
   * Holds the default-arguments constructor after its first reflective lookup so later parses skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<DeviceMovieRemote>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DeviceMovieRemote").append(')') }

  public override fun fromJson(reader: JsonReader): DeviceMovieRemote {
    var code: Int? = null; var descriptorType: String? = null; var fps: Int? = null
    var framesNumber: Int? = null; var id: Int? = null; var ledsPerFrame: Int? = null
    var name: String? = null; var uniqueId: String? = null
    // Starts with all bits set; bit 0 (0x1) maps to code because code is the first constructor
    // parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // Only this branch clears a bit, because code is the only property with a default value.
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          // Value present: clear the default bit for "code".
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> descriptorType = nullableStringAdapter.fromJson(reader)
        2 -> fps = nullableIntAdapter.fromJson(reader)
        3 -> framesNumber = nullableIntAdapter.fromJson(reader)
        4 -> id = nullableIntAdapter.fromJson(reader)
        5 -> ledsPerFrame = nullableIntAdapter.fromJson(reader)
        6 -> name = nullableStringAdapter.fromJson(reader)
        7 -> uniqueId = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A present code gives -1 and ~0x1 = 0xfffffffe, so the direct constructor is used; if code is
    // absent the mask stays -1 and the reflective path supplies the default.
    if (mask0 == 0xfffffffe.toInt()) {
      return DeviceMovieRemote(
      code = code,
      descriptorType = descriptorType,
      fps = fps,
      framesNumber = framesNumber,
      id = id,
      ledsPerFrame = ledsPerFrame,
      name = name,
      uniqueId = uniqueId
        )
    } else {
      // The signature lists the eight property types, then the mask Int and the marker type; any
      // change to the data class's parameters must be mirrored here or the lookup fails.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          DeviceMovieRemote::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          code,
          descriptorType,
          fps,
          framesNumber,
          id,
          ledsPerFrame,
          name,
          uniqueId,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws here; nullable use needs nullSafe(). Keys are written in constructor order
   * using the same delegates as fromJson.
   */
  public override fun toJson(writer: JsonWriter, value_: DeviceMovieRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("descriptor_type")
    nullableStringAdapter.toJson(writer, value_.descriptorType)
    writer.name("fps")
    nullableIntAdapter.toJson(writer, value_.fps)
    writer.name("frames_number")
    nullableIntAdapter.toJson(writer, value_.framesNumber)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("leds_per_frame")
    nullableIntAdapter.toJson(writer, value_.ledsPerFrame)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("unique_id")
    nullableStringAdapter.toJson(writer, value_.uniqueId)
    writer.endObject()
  }
}
