/*
 * Converts between a JSON object and UserShareRemote, reading id and type with one nullable Int
 * adapter. fromJson records which names it saw in a bit mask. When either name is missing, it
 * builds the object through the Kotlin defaults constructor, which it caches.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserShareRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserShareRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  /**
   * Looked up on the first call that lacks a field, then reused. Concurrent first calls may each
   * look it up and store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<UserShareRemote>? = null

  /**
   * The capacity 37 is 21 + 15 + 1, the length of GeneratedJsonAdapter(UserShareRemote).
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UserShareRemote").append(')')
  }

  override fun fromJson(reader: JsonReader): UserShareRemote {
      var id: Int? = null
      var type: Int? = null
      // Starts with every bit set. Bit 0 stands for id and bit 1 for type. A bit is cleared once
      // its name is read, even if the value is JSON null.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  id = nullableIntAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffffe.toInt()
              }
              1 -> {
                  type = nullableIntAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffffd.toInt()
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // With both bits cleared the mask is 0xfffffffc. With only id present it is 0xfffffffe, so
      // bit 1 stays set and the defaults constructor gives type its default of null.
      return if (mask0 == 0xfffffffc.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          UserShareRemote(
              id = id,
              type = type
          )
      } else {
          // Reflectively invoke the synthetic defaults constructor
          val localConstructor: Constructor<UserShareRemote> = this.constructorRef ?:
              UserShareRemote::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
          // Arguments are id, type, the mask, and null for the marker parameter. This order
          // matches the parameter types looked up just above.
          localConstructor.newInstance(
              id,
              type,
              mask0,
              /* DefaultConstructorMarker */ null
          )
      }
  }

  override fun toJson(writer: JsonWriter, value_: UserShareRemote?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      nullableIntAdapter.toJson(writer, value_.id)
      writer.name("type")
      nullableIntAdapter.toJson(writer, value_.type)
      writer.endObject()
  }
}
