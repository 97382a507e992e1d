/*
 * Converts CloudObjectRemote objects to and from JSON objects with Moshi, covering twenty-seven
 * keys that map to properties of the same names. fromJson reads the keys in any order and decodes
 * each through one of eight shared adapters, including two list adapters and one for a nested
 * layout object. For each key it meets, it clears a bit in a mask. A complete object goes to the
 * primary constructor; an incomplete one goes to the Kotlin defaults constructor, found by
 * reflection and cached in constructorRef, which uses the mask to choose defaults for absent keys.
 * toJson writes all twenty-seven keys back in the order of options.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CloudObjectRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<CloudObjectRemote>() {
  /**
   * The position in this list is the index selectName returns, and it must match both the when
   * branches and the mask bit numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("disabled", "hwVersion", "family",
      "firmware", "ip", "mac", "networkMode", "productCode", "serial", "uniqueId", "capacity",
      "created", "devices", "fps", "id", "layout", "ledCount", "ledProfile", "meta", "name",
      "opMode", "ownerId", "updated", "users", "uuid", "prodTs", "identifier")

  /**
   * Used for disabled and serial, which are typed Any; Moshi's Object adapter yields Map, List,
   * String, Double, Boolean or null, so a numeric serial such as 42 arrives as the Double 42.0.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "disabled")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "hwVersion")

  /**
   * Shared by the seven Int properties: family, networkMode, capacity, id, ledCount, opMode and
   * ownerId.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "family")

  /**
   * Reads a JSON array of DevicePartRemote, decoding each element through the adapter Moshi holds
   * for that type.
   */
  private val nullableMutableListOfNullableDevicePartRemoteAdapter:
      JsonAdapter<List<DevicePartRemote>?> = moshi.adapter(Types.newParameterizedType(List::
      class.java, DevicePartRemote::class.java), emptySet(), "devices")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "fps")

  /**
   * Uses the CloudLayoutRemote type from com.dorvonix.entities.twobject, not the one in this
   * package, so the nested layout's format follows whatever adapter Moshi supplies for that type.
   */
  private val nullableCloudLayoutRemoteAdapter: JsonAdapter<com.dorvonix.entities.twobject.CloudLayoutRemote?> =
      moshi.adapter(com.dorvonix.entities.twobject.CloudLayoutRemote::class.java, emptySet(), "layout")

  private val nullableListOfNullableUserShareRemoteAdapter:
      JsonAdapter<List<UserShareRemote>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      UserShareRemote::class.java), emptySet(), "users")

  /**
   * Only prodTs uses a Long, so its value may exceed the Int range that the other numeric ids are
   * limited to.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "prodTs")

  @Volatile
  private var constructorRef: Constructor<CloudObjectRemote>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CloudObjectRemote").append(')')
  }

  override fun fromJson(reader: JsonReader): CloudObjectRemote {
    // Starts with every bit set; bits 0 to 26 are cleared as their keys are read, and any bits
    // left set mark keys that never appeared.
    var mask0 = -1
    var disabled: Any? = null
    var hwVersion: String? = null
    var family: Int? = null
    var firmware: String? = null
    var ip: String? = null
    var mac: String? = null
    var networkMode: Int? = null
    var productCode: String? = null
    var serial: Any? = null
    var uniqueId: String? = null
    var capacity: Int? = null
    var created: String? = null
    var devices: List<DevicePartRemote>? = null
    var fps: Double? = null
    var id: Int? = null
    var layout: com.dorvonix.entities.twobject.CloudLayoutRemote? = null
    var ledCount: Int? = null
    var ledProfile: String? = null
    var meta: String? = null
    var name: String? = null
    var opMode: Int? = null
    var ownerId: Int? = null
    var updated: String? = null
    var users: List<UserShareRemote>? = null
    var uuid: String? = null
    var prodTs: Long? = null
    var identifier: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options are skipped together with their whole value, nested or not; matching
      // is exact, so a key that differs only in letter case lands here.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          disabled = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          hwVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          family = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          firmware = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          ip = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          mac = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          networkMode = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          productCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          serial = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          uniqueId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          capacity = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          created = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          // An explicit null array leaves devices null but still clears bit 12, so it replaces any
          // default list.
          devices = nullableMutableListOfNullableDevicePartRemoteAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          fps = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          layout = nullableCloudLayoutRemoteAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          ledCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          ledProfile = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          meta = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          opMode = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          ownerId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          updated = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          users = nullableListOfNullableUserShareRemoteAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          uuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        25 -> {
          prodTs = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 25).inv()
        }
        26 -> {
          identifier = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 26).inv()
        }
      }
    }
    reader.endObject()
    // -1 with its low 27 bits cleared equals -134217728 (2^27 = 134217728), true only when all
    // twenty-seven keys were present; a single missing key leaves its bit set and takes the other
    // branch.
    if (mask0 == -134217728) {
      return CloudObjectRemote(
          disabled = disabled,
          hwVersion = hwVersion,
          family = family,
          firmware = firmware,
          ip = ip,
          mac = mac,
          networkMode = networkMode,
          productCode = productCode,
          serial = serial,
          uniqueId = uniqueId,
          capacity = capacity,
          created = created,
          devices = devices,
          fps = fps,
          id = id,
          layout = layout,
          ledCount = ledCount,
          ledProfile = ledProfile,
          meta = meta,
          name = name,
          opMode = opMode,
          ownerId = ownerId,
          updated = updated,
          users = users,
          uuid = uuid,
          prodTs = prodTs,
          identifier = identifier
      )
    } else {
      // Example: a payload holding only id and name clears bits 14 and 19, giving mask0 = -1 -
      // 16384 - 524288 = -540673, so the other 25 properties take their defaults. MutableList for
      // devices and List for users are both java.util.List at runtime. These types must match
      // CloudObjectRemote's constructor, or the lookup throws NoSuchMethodException.
      val localConstructor: Constructor<CloudObjectRemote> = this.constructorRef ?: CloudObjectRemote::class.java.getDeclaredConstructor(Any::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, Any::class.java, String::class.java, Int::class.javaObjectType, String::class.java, MutableList::class.java, Double::class.javaObjectType, Int::class.javaObjectType, com.dorvonix.entities.twobject.CloudLayoutRemote::class.java, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, List::class.java, String::class.java, Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The twenty-seven values follow constructor order, then the mask, then null for the
      // DEFAULT_CONSTRUCTOR_MARKER slot.
      return localConstructor.newInstance(disabled,
          hwVersion,
          family,
          firmware,
          ip,
          mac,
          networkMode,
          productCode,
          serial,
          uniqueId,
          capacity,
          created,
          devices,
          fps,
          id,
          layout,
          ledCount,
          ledProfile,
          meta,
          name,
          opMode,
          ownerId,
          updated,
          users,
          uuid,
          prodTs,
          identifier,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CloudObjectRemote?) {
    // A null object is refused; wrapping with nullSafe() makes a null object come out as JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys go out in options order; for a null property, the writer's serializeNulls setting
    // decides between writing null and omitting the key.
    writer.name("disabled")
    nullableAnyAdapter.toJson(writer, value_.disabled)
    writer.name("hwVersion")
    nullableStringAdapter.toJson(writer, value_.hwVersion)
    writer.name("family")
    nullableIntAdapter.toJson(writer, value_.family)
    writer.name("firmware")
    nullableStringAdapter.toJson(writer, value_.firmware)
    writer.name("ip")
    nullableStringAdapter.toJson(writer, value_.ip)
    writer.name("mac")
    nullableStringAdapter.toJson(writer, value_.mac)
    writer.name("networkMode")
    nullableIntAdapter.toJson(writer, value_.networkMode)
    writer.name("productCode")
    nullableStringAdapter.toJson(writer, value_.productCode)
    writer.name("serial")
    nullableAnyAdapter.toJson(writer, value_.serial)
    writer.name("uniqueId")
    nullableStringAdapter.toJson(writer, value_.uniqueId)
    writer.name("capacity")
    nullableIntAdapter.toJson(writer, value_.capacity)
    writer.name("created")
    nullableStringAdapter.toJson(writer, value_.created)
    writer.name("devices")
    // Each list element is written through the adapter Moshi provides for DevicePartRemote.
    nullableMutableListOfNullableDevicePartRemoteAdapter.toJson(writer, value_.devices)
    writer.name("fps")
    nullableDoubleAdapter.toJson(writer, value_.fps)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("layout")
    // The nested layout is written with the adapter for
    // com.dorvonix.entities.twobject.CloudLayoutRemote, so its shape follows that type.
    nullableCloudLayoutRemoteAdapter.toJson(writer, value_.layout)
    writer.name("ledCount")
    nullableIntAdapter.toJson(writer, value_.ledCount)
    writer.name("ledProfile")
    nullableStringAdapter.toJson(writer, value_.ledProfile)
    writer.name("meta")
    nullableStringAdapter.toJson(writer, value_.meta)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("opMode")
    nullableIntAdapter.toJson(writer, value_.opMode)
    writer.name("ownerId")
    nullableIntAdapter.toJson(writer, value_.ownerId)
    writer.name("updated")
    nullableStringAdapter.toJson(writer, value_.updated)
    writer.name("users")
    nullableListOfNullableUserShareRemoteAdapter.toJson(writer, value_.users)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("prodTs")
    nullableLongAdapter.toJson(writer, value_.prodTs)
    writer.name("identifier")
    nullableStringAdapter.toJson(writer, value_.identifier)
    writer.endObject()
  }
}
