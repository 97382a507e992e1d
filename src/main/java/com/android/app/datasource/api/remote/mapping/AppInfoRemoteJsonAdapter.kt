/*
 * Converts AppInfoRemote to and from JSON objects keyed build, name and version. fromJson reads
 * keys in any order through one shared nullable-string adapter and records which keys appeared in
 * a bitmask. It then builds the object either through the plain constructor or through Kotlin's
 * default-argument constructor, which it looks up once and caches. toJson writes all three keys in
 * a fixed order.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppInfoRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<AppInfoRemote>() {
  /**
   * Indexes 0, 1 and 2 here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("build", "name", "version")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter<String?>(String::class.java, emptySet(), "build")

  @Volatile
  private var constructorRef: Constructor<AppInfoRemote>? = null

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("AppInfoRemote").append(')')
  }

  override fun fromJson(reader: JsonReader): AppInfoRemote {
    var build: String? = null
    var name: String? = null
    var version: String? = null
    // All bits start set; reading build, name or version clears bit 0, 1 or 2, and a repeated key
    // overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          build = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when all three keys were read; an object with just name leaves 0xfffffffd and
    // takes the other branch.
    if (mask0 == 0xfffffff8.toInt()) {
      return AppInfoRemote(
        build = build,
        name = name,
        version = version,
      )
    } else {
      // Set bits tell this constructor which parameters take their defaults; the volatile cache
      // lets other threads reuse the lookup.
      val localConstructor: Constructor<AppInfoRemote> = this.constructorRef ?: AppInfoRemote::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(build, name, version, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppInfoRemote?) {
    if (value_ == null) {
      // Null input is rejected here instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("build")
    nullableStringAdapter.toJson(writer, value_.build)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
