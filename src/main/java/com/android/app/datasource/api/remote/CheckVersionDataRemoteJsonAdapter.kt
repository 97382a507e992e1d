/*
 * Converts CheckVersionDataRemote to and from a JSON object with two nullable Boolean keys,
 * isForbidden and hard. fromJson reads the names in any order and records in a bit mask which keys
 * appeared. If both appeared it calls the constructor directly; otherwise it reaches the Kotlin
 * defaults constructor by reflection, so absent keys keep their declared defaults. That reflected
 * constructor is cached in a volatile field shared across calls, and toJson writes both keys in a
 * fixed order.
 */
package com.android.app.datasource.api.remote

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class CheckVersionDataRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckVersionDataRemote>() {
  /**
   * Positions match the when branches in fromJson: 0 is isForbidden and 1 is hard.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isForbidden", "hard")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isForbidden")

  /**
   * Concurrent first calls may each look the constructor up, but both get the same constructor, so
   * the last write is the one kept.
   */
  @Volatile
  private var constructorRef: Constructor<CheckVersionDataRemote>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CheckVersionDataRemote").append(')') }

  override fun fromJson(reader: JsonReader): CheckVersionDataRemote {
    var isForbidden: Boolean? = null
    var hard: Boolean? = null
    // Starts with every bit set; bit 0 clears when isForbidden is read and bit 1 when hard is
    // read, even if the JSON value is an explicit null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          isForbidden = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          hard = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
      }
    }
    reader.endObject()
    // Example: if only hard is present, the mask is -1 and inv 2 = 0xfffffffd, so the reflective
    // path runs and the set bit 0 makes isForbidden take its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CheckVersionDataRemote(
          isForbidden = isForbidden,
          hard = hard
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CheckVersionDataRemote> = this.constructorRef ?:
          CheckVersionDataRemote::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
           this.constructorRef = it }
      localConstructor.newInstance(
          isForbidden,
          hard,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CheckVersionDataRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isForbidden")
    nullableBooleanAdapter.toJson(writer, value_.isForbidden)
    writer.name("hard")
    nullableBooleanAdapter.toJson(writer, value_.hard)
    writer.endObject()
  }
}
