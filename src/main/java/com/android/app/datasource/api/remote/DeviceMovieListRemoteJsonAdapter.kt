/*
 * Converts DeviceMovieListRemote to and from JSON with Moshi. fromJson reads each known key
 * through a per-type delegate adapter and uses a bit mask to record whether code was present. It
 * then builds the object either directly or through a cached reflective constructor that fills in
 * the default. The options list, the mask bit and the constructor signature must change together
 * with the data class.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DeviceMovieListRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceMovieListRemote>() {
  /**
   * Order matters: selectName returns an index into this list, so positions 0 to 3 must match the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("available_frames", "code",
      "max_capacity", "movies")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "availableFrames")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

  private val nullableListOfDeviceMovieRemoteAdapter:
      JsonAdapter<List<DeviceMovieRemote>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DeviceMovieRemote::class.java),
      emptySet(), "movies")

  @Volatile
  private var constructorRef: Constructor<DeviceMovieListRemote>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DeviceMovieListRemote").append(')') }

  public override fun fromJson(reader: JsonReader): DeviceMovieListRemote {
    var availableFrames: Double? = null
    var code: Int? = null
    var maxCapacity: Double? = null
    var movies: List<DeviceMovieRemote>? = null
    // All bits set means each defaultable parameter still takes its default; bit 1 (0x2) stands
    // for code, the second constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> availableFrames = nullableDoubleAdapter.fromJson(reader)
        1 -> {
          code = nullableIntAdapter.fromJson(reader)
          // Value present: clear the default bit for "code".
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> maxCapacity = nullableDoubleAdapter.fromJson(reader)
        3 -> movies = nullableListOfDeviceMovieRemoteAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // If code was read, -1 and ~0x2 gives 0xfffffffd, so all values are known and the plain
    // constructor runs; if code was absent the mask stays -1.
    if (mask0 == 0xfffffffd.toInt()) {
      return DeviceMovieListRemote(
      availableFrames = availableFrames,
      code = code,
      maxCapacity = maxCapacity,
      movies = movies
        )
    } else {
      // The trailing Int and marker parameters belong to Kotlin's default-arguments constructor;
      // the mask tells it to substitute the default for code, and null fills the marker slot.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          DeviceMovieListRemote::class.java.getDeclaredConstructor(Double::class.javaObjectType,
          Int::class.javaObjectType, Double::class.javaObjectType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          availableFrames,
          code,
          maxCapacity,
          movies,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of being written as JSON null; callers must wrap the adapter with
   * nullSafe() to handle it.
   */
  public override fun toJson(writer: JsonWriter, value_: DeviceMovieListRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available_frames")
    nullableDoubleAdapter.toJson(writer, value_.availableFrames)
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("max_capacity")
    nullableDoubleAdapter.toJson(writer, value_.maxCapacity)
    writer.name("movies")
    nullableListOfDeviceMovieRemoteAdapter.toJson(writer, value_.movies)
    writer.endObject()
  }
}
