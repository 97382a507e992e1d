/*
 * Converts CloudLayoutRemote objects to and from JSON objects with Moshi, mapping thirteen keys to
 * properties of the same names. fromJson walks the object's keys once and decodes each known value
 * with one of three shared nullable adapters. As it goes, it records in a bit mask which keys
 * appeared. When every key appeared, the primary constructor is called; otherwise a Kotlin
 * defaults constructor, found by reflection and cached, receives the mask so that properties whose
 * keys were absent keep their declared defaults. toJson writes all thirteen keys back in a fixed
 * order.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CloudLayoutRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<CloudLayoutRemote>() {
  /**
   * The position of each name here is the index selectName returns, and it must match the branch
   * numbers and mask bits in fromJson; reordering only this list would store values in the wrong
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "objectId", "name",
      "geometry", "aspectXY", "aspectXZ", "coords", "source", "synthesized", "imageUrl", "uuid",
      "created", "updated")

  /**
   * Shared by all ten String properties, not only id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Serves both aspectXY and aspectXZ as boxed Floats, so a JSON null becomes null instead of
   * failing.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "aspectXY")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "synthesized")

  @Volatile
  private var constructorRef: Constructor<CloudLayoutRemote>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CloudLayoutRemote").append(')')
  }

  override fun fromJson(reader: JsonReader): CloudLayoutRemote {
    // All 32 bits start set, and each key read clears its own bit, so a bit still set at the end
    // marks a missing key.
    var mask0 = -1
    var id: String? = null
    var objectId: String? = null
    var name: String? = null
    var geometry: String? = null
    var aspectXY: Float? = null
    var aspectXZ: Float? = null
    var coords: String? = null
    var source: String? = null
    var synthesized: Boolean? = null
    var imageUrl: String? = null
    var uuid: String? = null
    var created: String? = null
    var updated: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is decoded again and its later value wins; an explicit JSON null still
      // clears the bit, so it overrides any default.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          objectId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          geometry = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          aspectXY = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          aspectXZ = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          coords = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          synthesized = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          uuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          created = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          updated = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
      }
    }
    reader.endObject()
    // -1 with its low 13 bits cleared is -8192 (2^13 = 8192), so this holds only when all thirteen
    // keys were present.
    if (mask0 == -8192) {
      return CloudLayoutRemote(
          id = id,
          objectId = objectId,
          name = name,
          geometry = geometry,
          aspectXY = aspectXY,
          aspectXZ = aspectXZ,
          coords = coords,
          source = source,
          synthesized = synthesized,
          imageUrl = imageUrl,
          uuid = uuid,
          created = created,
          updated = updated
      )
    } else {
      // Example: with only id and name present, mask0 is -1 & ~1 & ~4 = -6, and bits 1 and 3 to 12
      // left set make objectId, geometry and the rest take their declared defaults. These
      // parameter types must stay in step with CloudLayoutRemote's constructor, or
      // getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor: Constructor<CloudLayoutRemote> = this.constructorRef ?: CloudLayoutRemote::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Float::class.javaObjectType, Float::class.javaObjectType, String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask follows the thirteen values, and the final null fills the
      // DEFAULT_CONSTRUCTOR_MARKER slot.
      return localConstructor.newInstance(id,
          objectId,
          name,
          geometry,
          aspectXY,
          aspectXZ,
          coords,
          source,
          synthesized,
          imageUrl,
          uuid,
          created,
          updated,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CloudLayoutRemote?) {
    // A null object is refused; callers that need JSON null wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in options order even when a property is null; the writer's serializeNulls
    // setting decides whether such a key shows as null or is dropped.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("objectId")
    nullableStringAdapter.toJson(writer, value_.objectId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("geometry")
    nullableStringAdapter.toJson(writer, value_.geometry)
    writer.name("aspectXY")
    nullableFloatAdapter.toJson(writer, value_.aspectXY)
    writer.name("aspectXZ")
    nullableFloatAdapter.toJson(writer, value_.aspectXZ)
    writer.name("coords")
    nullableStringAdapter.toJson(writer, value_.coords)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("synthesized")
    nullableBooleanAdapter.toJson(writer, value_.synthesized)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("created")
    nullableStringAdapter.toJson(writer, value_.created)
    writer.name("updated")
    nullableStringAdapter.toJson(writer, value_.updated)
    writer.endObject()
  }
}
