/*
 * Converts GestaltRemote objects to and from JSON objects with Moshi, mapping 31 snake_case keys
 * onto the class's properties. Reading walks the object once. Each key is matched to its index in
 * the options table and decoded by a per-type delegate adapter, and the five keys from
 * network_mode to group also clear a bit in mask0. After the object closes, the mask decides
 * between calling the primary constructor directly and calling a reflectively found
 * default-arguments constructor that is cached across calls. Writing emits every property in the
 * same fixed key order, and no mask is involved.
 */
package com.android.app.datasource.api.remote.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Each instance builds its delegate adapters once from the given Moshi and reuses them on every
 * read and write; the only mutable state is the cached constructor.
 */
@Suppress("DEPRECATION", "REDUNDANT_PROJECTION")
public class GestaltRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<GestaltRemote>() {
  /**
   * The position of each key here is the index selectName returns, so the when branches in
   * fromJson must keep this exact order; inserting a key would shift every later branch and every
   * mask bit.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("base_leds_number", "code", "copyright", "device_name", "flash_size",
      "frame_rate", "hardware_version", "hw_id", "led_profile", "led_type", "led_version", "mac",
      "max_supported_led", "movie_capacity", "number_of_led", "product_code", "product_name",
      "product_version", "uptime", "default_layout_type", "layout_type", "default_name",
      "commercial_name", "firmware_family", "icon", "led_number", "network_mode", "fw_family",
      "uuid", "production_date", "group")

  /**
   * Int::class.javaObjectType requests the boxed java.lang.Integer, so this adapter accepts JSON
   * null and yields null; one instance serves all eight Int? properties.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "baseLedsNumber")

  /**
   * Shared by all nineteen String? properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "copyright")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "frameRate")

  private val nullableNetworkModeRemoteAdapter: JsonAdapter<NetworkModeRemote?> =
      moshi.adapter(NetworkModeRemote::class.java, emptySet(), "networkMode")

  /**
   * Long::class.java is the primitive long type, matching the non-null productionDate property,
   * unlike the boxed types used above.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "productionDate")

  private val nullableGestaltGroupRemoteAdapter: JsonAdapter<GestaltGroupRemote?> =
      moshi.adapter(GestaltGroupRemote::class.java, emptySet(), "group")

  @Volatile
  private var constructorRef: Constructor<GestaltRemote>? = null

  /**
   * Capacity 35 is exactly the result's length: 21 characters for the prefix, 13 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GestaltRemote").append(')') }

  public override fun fromJson(reader: JsonReader): GestaltRemote {
    // Starts with all 32 bits set; bits 26 to 30 are cleared as their keys are read, so any of
    // those bits still set when the object ends marks a parameter that should take its default.
    var mask0 = -1
    // These locals start at null, so an absent key with index 0 to 25 reaches the constructor as
    // null, with no mask bit recorded for it.
    var baseLedsNumber: Int? = null
    var code: Int? = null
    var copyright: String? = null
    var deviceName: String? = null
    var flashSize: Int? = null
    var frameRate: Double? = null
    var hardwareVersion: String? = null
    var hwId: String? = null
    var ledProfile: String? = null
    var ledType: Int? = null
    var ledVersion: String? = null
    var mac: String? = null
    var maxSupportedLed: Int? = null
    var movieCapacity: Int? = null
    var numberOfLed: Int? = null
    var deviceProductCode: String? = null
    var productName: String? = null
    var productVersion: String? = null
    var uptime: String? = null
    var defaultLayoutType: String? = null
    var layoutType: String? = null
    var defaultName: String? = null
    var commercialName: String? = null
    var firmwareFamily: String? = null
    var icon: String? = null
    var ledNumber: Int? = null
    var networkMode: NetworkModeRemote? = null
    var fwFamily: String? = null
    var uuid: String? = null
    // 0L is only a placeholder for the primitive slot; when production_date is absent, bit 29
    // stays set and the constructor is told to ignore this value.
    var productionDate: Long = 0L
    var group: GestaltGroupRemote? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not listed there; a
      // repeated key is decoded again and overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          baseLedsNumber = nullableIntAdapter.fromJson(reader)
        }
        1 -> {
          code = nullableIntAdapter.fromJson(reader)
        }
        2 -> {
          copyright = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          deviceName = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          flashSize = nullableIntAdapter.fromJson(reader)
        }
        5 -> {
          frameRate = nullableDoubleAdapter.fromJson(reader)
        }
        6 -> {
          hardwareVersion = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          hwId = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          ledProfile = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          ledType = nullableIntAdapter.fromJson(reader)
        }
        10 -> {
          ledVersion = nullableStringAdapter.fromJson(reader)
        }
        11 -> {
          mac = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
          maxSupportedLed = nullableIntAdapter.fromJson(reader)
        }
        13 -> {
          movieCapacity = nullableIntAdapter.fromJson(reader)
        }
        14 -> {
          numberOfLed = nullableIntAdapter.fromJson(reader)
        }
        15 -> {
          deviceProductCode = nullableStringAdapter.fromJson(reader)
        }
        16 -> {
          productName = nullableStringAdapter.fromJson(reader)
        }
        17 -> {
          productVersion = nullableStringAdapter.fromJson(reader)
        }
        18 -> {
          uptime = nullableStringAdapter.fromJson(reader)
        }
        19 -> {
          defaultLayoutType = nullableStringAdapter.fromJson(reader)
        }
        20 -> {
          layoutType = nullableStringAdapter.fromJson(reader)
        }
        21 -> {
          defaultName = nullableStringAdapter.fromJson(reader)
        }
        22 -> {
          commercialName = nullableStringAdapter.fromJson(reader)
        }
        23 -> {
          firmwareFamily = nullableStringAdapter.fromJson(reader)
        }
        24 -> {
          icon = nullableStringAdapter.fromJson(reader)
        }
        25 -> {
          ledNumber = nullableIntAdapter.fromJson(reader)
        }
        26 -> {
          networkMode = nullableNetworkModeRemoteAdapter.fromJson(reader)
          // Inverting 1 shl 26 gives every bit except bit 26; masking with 0xffffffff.toInt(),
          // which is -1, keeps that pattern, so only bit 26 is cleared. The bit is cleared even
          // when the JSON value is null, since the mask records presence, not value.
          mask0 = mask0 and ((1 shl 26).inv() and 0xffffffff.toInt())
        }
        27 -> {
          fwFamily = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and ((1 shl 27).inv() and 0xffffffff.toInt())
        }
        28 -> {
          uuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and ((1 shl 28).inv() and 0xffffffff.toInt())
        }
        29 -> {
          // A JSON null here has no Long to store, so Util.unexpectedNull builds an exception
          // naming both the Kotlin property and the JSON key, and the whole read fails.
          productionDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "productionDate", "production_date", reader)
          mask0 = mask0 and ((1 shl 29).inv() and 0xffffffff.toInt())
        }
        30 -> {
          group = nullableGestaltGroupRemoteAdapter.fromJson(reader)
          mask0 = mask0 and ((1 shl 30).inv() and 0xffffffff.toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Safe to call only after hasNext returns false, which the loop guarantees; it consumes the
    // closing brace.
    reader.endObject()
    // Every defaulted property (bits 26..30) was present in the JSON
    if (mask0 == 0x83ffffff.toInt()) {
      // 0x83ffffff has bits 0 to 25 and bit 31 set and bits 26 to 30 clear, which is -1 with
      // exactly those five bits removed; every value can then go to the primary constructor as
      // read.
      return GestaltRemote(
          baseLedsNumber = baseLedsNumber,
          code = code,
          copyright = copyright,
          deviceName = deviceName,
          flashSize = flashSize,
          frameRate = frameRate,
          hardwareVersion = hardwareVersion,
          hwId = hwId,
          ledProfile = ledProfile,
          ledType = ledType,
          ledVersion = ledVersion,
          mac = mac,
          maxSupportedLed = maxSupportedLed,
          movieCapacity = movieCapacity,
          numberOfLed = numberOfLed,
          deviceProductCode = deviceProductCode,
          productName = productName,
          productVersion = productVersion,
          uptime = uptime,
          defaultLayoutType = defaultLayoutType,
          layoutType = layoutType,
          defaultName = defaultName,
          commercialName = commercialName,
          firmwareFamily = firmwareFamily,
          icon = icon,
          ledNumber = ledNumber,
          networkMode = networkMode,
          fwFamily = fwFamily,
          uuid = uuid,
          productionDate = productionDate,
          group = group
      )
    } else {
      // The volatile field is read once into a local, so the null check and the later use see the
      // same reference.
      val localConstructorRef = this.constructorRef
      val constructorToUse =
          if (localConstructorRef == null) {
            // The parameter list mirrors the primary constructor, with productionDate as a
            // primitive long. It is followed by a primitive int for the bit mask and the marker
            // type that sets this synthetic overload apart from the primary one.
            val tmp =
                GestaltRemote::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
                java.lang.Integer::class.java, java.lang.String::class.java, java.lang.String::class.java,
                java.lang.Integer::class.java, java.lang.Double::class.java, java.lang.String::class.java,
                java.lang.String::class.java, java.lang.String::class.java, java.lang.Integer::class.java,
                java.lang.String::class.java, java.lang.String::class.java, java.lang.Integer::class.java,
                java.lang.Integer::class.java, java.lang.Integer::class.java, java.lang.String::class.java,
                java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java,
                java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java,
                java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java,
                java.lang.Integer::class.java, NetworkModeRemote::class.java, java.lang.String::class.java,
                java.lang.String::class.java, java.lang.Long::class.javaPrimitiveType,
                GestaltGroupRemote::class.java, java.lang.Integer::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            // Stored before use, so later reads that miss a defaulted key skip the reflective
            // lookup.
            this.constructorRef = tmp
            tmp
          } else {
            localConstructorRef
          }
      // Example: if only group is missing, bit 30 stays set and mask0 is 0xC3FFFFFF. Bits 26 to 29
      // are clear, so networkMode, fwFamily, uuid and productionDate pass through as read, while
      // group takes its default. The final null fills the marker slot.
      return constructorToUse.newInstance(
          baseLedsNumber,
          code,
          copyright,
          deviceName,
          flashSize,
          frameRate,
          hardwareVersion,
          hwId,
          ledProfile,
          ledType,
          ledVersion,
          mac,
          maxSupportedLed,
          movieCapacity,
          numberOfLed,
          deviceProductCode,
          productName,
          productVersion,
          uptime,
          defaultLayoutType,
          layoutType,
          defaultName,
          commercialName,
          firmwareFamily,
          icon,
          ledNumber,
          networkMode,
          fwFamily,
          uuid,
          productionDate,
          group,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the same 31 keys in options order for every value; whether a null property is written
   * as null or left out depends on the writer's serializeNulls setting, not on this method.
   */
  public override fun toJson(writer: JsonWriter, value_: GestaltRemote?) {
    // A null GestaltRemote is rejected instead of written, so nullable values need the nullSafe()
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base_leds_number")
    nullableIntAdapter.toJson(writer, value_.baseLedsNumber)
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("copyright")
    nullableStringAdapter.toJson(writer, value_.copyright)
    writer.name("device_name")
    nullableStringAdapter.toJson(writer, value_.deviceName)
    writer.name("flash_size")
    nullableIntAdapter.toJson(writer, value_.flashSize)
    writer.name("frame_rate")
    nullableDoubleAdapter.toJson(writer, value_.frameRate)
    writer.name("hardware_version")
    nullableStringAdapter.toJson(writer, value_.hardwareVersion)
    writer.name("hw_id")
    nullableStringAdapter.toJson(writer, value_.hwId)
    writer.name("led_profile")
    nullableStringAdapter.toJson(writer, value_.ledProfile)
    writer.name("led_type")
    nullableIntAdapter.toJson(writer, value_.ledType)
    writer.name("led_version")
    nullableStringAdapter.toJson(writer, value_.ledVersion)
    writer.name("mac")
    nullableStringAdapter.toJson(writer, value_.mac)
    writer.name("max_supported_led")
    nullableIntAdapter.toJson(writer, value_.maxSupportedLed)
    writer.name("movie_capacity")
    nullableIntAdapter.toJson(writer, value_.movieCapacity)
    writer.name("number_of_led")
    nullableIntAdapter.toJson(writer, value_.numberOfLed)
    writer.name("product_code")
    nullableStringAdapter.toJson(writer, value_.deviceProductCode)
    writer.name("product_name")
    nullableStringAdapter.toJson(writer, value_.productName)
    writer.name("product_version")
    nullableStringAdapter.toJson(writer, value_.productVersion)
    writer.name("uptime")
    nullableStringAdapter.toJson(writer, value_.uptime)
    writer.name("default_layout_type")
    nullableStringAdapter.toJson(writer, value_.defaultLayoutType)
    writer.name("layout_type")
    nullableStringAdapter.toJson(writer, value_.layoutType)
    writer.name("default_name")
    nullableStringAdapter.toJson(writer, value_.defaultName)
    writer.name("commercial_name")
    nullableStringAdapter.toJson(writer, value_.commercialName)
    writer.name("firmware_family")
    nullableStringAdapter.toJson(writer, value_.firmwareFamily)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("led_number")
    nullableIntAdapter.toJson(writer, value_.ledNumber)
    writer.name("network_mode")
    nullableNetworkModeRemoteAdapter.toJson(writer, value_.networkMode)
    writer.name("fw_family")
    nullableStringAdapter.toJson(writer, value_.fwFamily)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("production_date")
    // productionDate is non-null, so this pair writes a number even when the value is 0.
    longAdapter.toJson(writer, value_.productionDate)
    writer.name("group")
    nullableGestaltGroupRemoteAdapter.toJson(writer, value_.group)
    writer.endObject()
  }
}
