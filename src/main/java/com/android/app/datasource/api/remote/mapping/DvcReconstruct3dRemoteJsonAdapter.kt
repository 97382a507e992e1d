/*
 * Converts DvcReconstruct3dRemote to and from a JSON object with a single version key. fromJson
 * records in a bitmask whether version was read. It then uses the plain constructor or the cached
 * default-argument constructor. toJson always writes the version name.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DvcReconstruct3dRemoteJsonAdapter(moshi: Moshi) :
    JsonAdapter<DvcReconstruct3dRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter<String?>(String::class.java, emptySet(), "version")

  @Volatile
  private var constructorRef: Constructor<DvcReconstruct3dRemote>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DvcReconstruct3dRemote").append(')')
  }

  override fun fromJson(reader: JsonReader): DvcReconstruct3dRemote {
    var version: String? = null
    // Bit 0 stays set until version is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 0 cleared means version was present; an empty object keeps mask0 at -1 and falls through
    // to the else branch.
    if (mask0 == 0xfffffffe.toInt()) {
      return DvcReconstruct3dRemote(
        version = version,
      )
    } else {
      // With bit 0 set, the constructor gives version its default; the reflective lookup is stored
      // in constructorRef for later calls.
      val localConstructor: Constructor<DvcReconstruct3dRemote> = this.constructorRef ?: DvcReconstruct3dRemote::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(version, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DvcReconstruct3dRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Whether a null value still emits this name depends on the writer's serializeNulls setting.
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
