/*
 * Reads and writes DeviceGestaltRemote as a flat JSON object with snake_case keys, for use by
 * Moshi. fromJson walks the object's entries once and matches each name against a fixed option
 * list by index. It hands each value to one of four shared nullable adapters, for Int, String,
 * Double or Long. Every property starts as null, so missing keys stay null. toJson writes the same
 * thirty keys back in the option list's order through the same adapters.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Holds no state besides the adapters fetched from the Moshi instance at construction, so one
 * instance can serve repeated reads and writes.
 */
class DeviceGestaltRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceGestaltRemote>() {

    /**
     * Positions here are the indices selectName returns, 0 to 29 for these 30 names. Inserting or
     * reordering a name shifts every branch in fromJson, so the two must be changed together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base_leds_number", "code",
            "copyright", "device_name", "flash_size", "frame_rate", "hardware_version", "hw_id",
            "led_profile", "led_type", "led_version", "mac", "max_supported_led", "movie_capacity",
            "number_of_led", "product_code", "product_name", "product_version", "uptime",
            "default_layout_type", "layout_type", "default_name", "commercial_name",
            "firmware_family", "icon", "led_number", "network_mode", "fw_family", "uuid",
            "production_date")

    /**
     * One adapter per Java type is shared by every property of that type; the name argument labels
     * the lookup and does not limit which fields use it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "baseLedsNumber")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "copyright")

    /**
     * frame_rate is the only Double property.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "frameRate")

    /**
     * production_date is the only property read as Long.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "productionDate")

    override fun toString(): String = "GeneratedJsonAdapter(DeviceGestaltRemote)"

    /**
     * Expects the reader to be positioned at an object and leaves it just after that object's
     * closing brace.
     */
    override fun fromJson(reader: JsonReader): DeviceGestaltRemote {
        // No presence mask or defaults are tracked here: an absent key and a key whose value is
        // JSON null both end as null and cannot be told apart afterwards.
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
        var productCode: String? = null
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
        var networkMode: Int? = null
        var fwFamily: String? = null
        var uuid: String? = null
        var productionDate: Long? = null
        // beginObject throws if the next token is not an object, so input such as a top-level
        // array never reaches the loop.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index of the next name, or -1 for a name not in the
            // list; a key repeated in the input is read each time and the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped along with its whole value, nested objects
                    // included, so extra fields in the response do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // Each nullable adapter accepts JSON null, but a value it cannot read as its type,
                // for instance 1.5 for an Int field, makes it throw.
                0 -> baseLedsNumber = nullableIntAdapter.fromJson(reader)
                1 -> code = nullableIntAdapter.fromJson(reader)
                2 -> copyright = nullableStringAdapter.fromJson(reader)
                3 -> deviceName = nullableStringAdapter.fromJson(reader)
                4 -> flashSize = nullableIntAdapter.fromJson(reader)
                5 -> frameRate = nullableDoubleAdapter.fromJson(reader)
                6 -> hardwareVersion = nullableStringAdapter.fromJson(reader)
                7 -> hwId = nullableStringAdapter.fromJson(reader)
                8 -> ledProfile = nullableStringAdapter.fromJson(reader)
                9 -> ledType = nullableIntAdapter.fromJson(reader)
                10 -> ledVersion = nullableStringAdapter.fromJson(reader)
                11 -> mac = nullableStringAdapter.fromJson(reader)
                12 -> maxSupportedLed = nullableIntAdapter.fromJson(reader)
                13 -> movieCapacity = nullableIntAdapter.fromJson(reader)
                14 -> numberOfLed = nullableIntAdapter.fromJson(reader)
                15 -> productCode = nullableStringAdapter.fromJson(reader)
                16 -> productName = nullableStringAdapter.fromJson(reader)
                17 -> productVersion = nullableStringAdapter.fromJson(reader)
                18 -> uptime = nullableStringAdapter.fromJson(reader)
                19 -> defaultLayoutType = nullableStringAdapter.fromJson(reader)
                20 -> layoutType = nullableStringAdapter.fromJson(reader)
                21 -> defaultName = nullableStringAdapter.fromJson(reader)
                22 -> commercialName = nullableStringAdapter.fromJson(reader)
                23 -> firmwareFamily = nullableStringAdapter.fromJson(reader)
                24 -> icon = nullableStringAdapter.fromJson(reader)
                25 -> ledNumber = nullableIntAdapter.fromJson(reader)
                26 -> networkMode = nullableIntAdapter.fromJson(reader)
                27 -> fwFamily = nullableStringAdapter.fromJson(reader)
                28 -> uuid = nullableStringAdapter.fromJson(reader)
                29 -> productionDate = nullableLongAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace; the hasNext loop has already read every entry, so the reader
        // is in place for it.
        reader.endObject()
        // Named arguments tie each local to its property regardless of the constructor's parameter
        // order.
        return DeviceGestaltRemote(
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
                productCode = productCode,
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
                productionDate = productionDate
        )
    }

    /**
     * A null value is refused here; callers that need to write null use the nullSafe wrapper the
     * message names.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceGestaltRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, null ones included; whether a null entry actually
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        // Key names must stay identical to the options list so that output read back by fromJson
        // lands in the same properties.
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
        nullableStringAdapter.toJson(writer, value_.productCode)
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
        nullableIntAdapter.toJson(writer, value_.networkMode)
        writer.name("fw_family")
        nullableStringAdapter.toJson(writer, value_.fwFamily)
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)
        // Written through the Long adapter, matching how fromJson reads it.
        writer.name("production_date")
        nullableLongAdapter.toJson(writer, value_.productionDate)
        writer.endObject()
    }
}
