/*
 * Converts between JSON objects with snake_case keys and DeviceGestaltRemote instances using
 * Moshi's streaming reader and writer. fromJson looks up each key in a fixed option list, reads
 * its value with one of five shared nullable adapters, and clears that key's bit in an Int mask.
 * If all 31 keys appeared, it calls the primary constructor directly. Otherwise it passes the mask
 * to Kotlin's synthetic default-arguments constructor, which is found by reflection once and then
 * cached, so missing keys take the class's declared defaults. toJson writes the same keys in the
 * same order, so the option list, when branches, mask bits and constructor parameters must all
 * stay aligned.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Gets its delegate adapters from the given Moshi instance once, at construction. The only state
 * kept between calls is the cached constructor.
 */
class DeviceGestaltRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceGestaltRemote>() {

    /**
     * The position of each name here is the index selectName returns and the mask bit fromJson
     * clears. For example, "flash_size" is index 4 and clears bit 4 (value 16). Adding or moving a
     * name means renumbering the when branches, the mask bits and the constructor arguments
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "base_leds_number",
        "code",
        "copyright",
        "device_name",
        "flash_size",
        "frame_rate",
        "hardware_version",
        "hw_id",
        "led_profile",
        "led_type",
        "led_version",
        "mac",
        "max_supported_led",
        "movie_capacity",
        "number_of_led",
        "product_code",
        "product_name",
        "product_version",
        "uptime",
        "default_layout_type",
        "layout_type",
        "default_name",
        "commercial_name",
        "firmware_family",
        "icon",
        "led_number",
        "network_mode",
        "fw_family",
        "uuid",
        "production_date",
        "group",
    )

    /**
     * Serves all nine Int properties. The boxed Integer type gives a null-tolerant adapter, so
     * JSON null becomes null instead of failing. The last argument only names a property for
     * Moshi's error messages, so naming one property is enough.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType,
            emptySet(),
            "baseLedsNumber",
        )
    /**
     * Serves all nineteen String properties, so a JSON number or boolean under any of those keys
     * makes reading fail.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "copyright",
        )
    /**
     * Used only for frame_rate. An integral JSON number such as 30 comes back as 30.0.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter<Double?>(
            Double::class.javaObjectType,
            emptySet(),
            "frameRate",
        )
    /**
     * Used only for production_date. Long holds values beyond Int range, but a fractional number
     * makes the read throw.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(
            Long::class.javaObjectType,
            emptySet(),
            "productionDate",
        )
    /**
     * Decodes the nested "group" object. Moshi resolves the adapter for DeviceGroupRemote, which
     * by its generated-adapter naming convention is DeviceGroupRemoteJsonAdapter.
     */
    private val nullableDeviceGroupRemoteAdapter: JsonAdapter<DeviceGroupRemote?> =
        moshi.adapter<DeviceGroupRemote?>(
            DeviceGroupRemote::class.java,
            emptySet(),
            "group",
        )

    @Volatile
    private var constructorRef: Constructor<DeviceGestaltRemote>? = null

    /**
     * Every property starts as a null local. A key that never appears leaves its bit set, so the
     * constructor's declared default replaces the null. A key present with JSON null clears its
     * bit, so null is passed explicitly and overrides any default. A repeated key overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): DeviceGestaltRemote {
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
        var group: DeviceGroupRemote? = null
        // Starts with all 32 bits set, and a set bit tells the default-arguments constructor to
        // use the parameter's default. For example, reading only "code" and "mac" clears bits 1
        // and 11, which leaves 0xFFFFF7FD.
        var mask = -1
        // Throws if the next token is not the start of an object, including a JSON null, because
        // this adapter is not null-safe by itself.
        reader.beginObject()
        while (reader.hasNext()) {
            // When the key matches an option, selectName consumes it and returns its index.
            // Otherwise it returns -1 without consuming the key, which is why the -1 branch skips
            // the name itself.
            when (reader.selectName(options)) {
                -1 -> {
                    // Drops an unknown key together with its whole value, including nested objects
                    // or arrays, so extra keys never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    baseLedsNumber = nullableIntAdapter.fromJson(reader)
                    // Inverting the unsigned literal and reinterpreting it as Int keeps every bit
                    // except bit 0.
                    mask = mask and (1u.inv().toInt())
                }

                1 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask = mask and (2u.inv().toInt())
                }

                2 -> {
                    copyright = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4u.inv().toInt())
                }

                3 -> {
                    deviceName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (8u.inv().toInt())
                }

                4 -> {
                    flashSize = nullableIntAdapter.fromJson(reader)
                    // Each branch clears only its own bit, so the order in which keys arrive in
                    // the JSON does not matter.
                    mask = mask and (16u.inv().toInt())
                }

                5 -> {
                    frameRate = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (32u.inv().toInt())
                }

                6 -> {
                    hardwareVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and (64u.inv().toInt())
                }

                7 -> {
                    hwId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (128u.inv().toInt())
                }

                8 -> {
                    ledProfile = nullableStringAdapter.fromJson(reader)
                    mask = mask and (256u.inv().toInt())
                }

                9 -> {
                    ledType = nullableIntAdapter.fromJson(reader)
                    mask = mask and (512u.inv().toInt())
                }

                10 -> {
                    ledVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1024u.inv().toInt())
                }

                11 -> {
                    mac = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2048u.inv().toInt())
                }

                12 -> {
                    maxSupportedLed = nullableIntAdapter.fromJson(reader)
                    mask = mask and (4096u.inv().toInt())
                }

                13 -> {
                    movieCapacity = nullableIntAdapter.fromJson(reader)
                    mask = mask and (8192u.inv().toInt())
                }

                14 -> {
                    numberOfLed = nullableIntAdapter.fromJson(reader)
                    mask = mask and (16384u.inv().toInt())
                }

                15 -> {
                    productCode = nullableStringAdapter.fromJson(reader)
                    // 32768 is 1 shl 15, matching index 15, "product_code".
                    mask = mask and (32768u.inv().toInt())
                }

                16 -> {
                    productName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (65536u.inv().toInt())
                }

                17 -> {
                    productVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and (131072u.inv().toInt())
                }

                18 -> {
                    uptime = nullableStringAdapter.fromJson(reader)
                    mask = mask and (262144u.inv().toInt())
                }

                19 -> {
                    defaultLayoutType = nullableStringAdapter.fromJson(reader)
                    mask = mask and (524288u.inv().toInt())
                }

                20 -> {
                    layoutType = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1048576u.inv().toInt())
                }

                21 -> {
                    defaultName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2097152u.inv().toInt())
                }

                22 -> {
                    commercialName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4194304u.inv().toInt())
                }

                23 -> {
                    firmwareFamily = nullableStringAdapter.fromJson(reader)
                    mask = mask and (8388608u.inv().toInt())
                }

                24 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    // 16777216 is 1 shl 24, matching index 24, "icon".
                    mask = mask and (16777216u.inv().toInt())
                }

                25 -> {
                    ledNumber = nullableIntAdapter.fromJson(reader)
                    mask = mask and (33554432u.inv().toInt())
                }

                26 -> {
                    networkMode = nullableIntAdapter.fromJson(reader)
                    mask = mask and (67108864u.inv().toInt())
                }

                27 -> {
                    fwFamily = nullableStringAdapter.fromJson(reader)
                    mask = mask and (134217728u.inv().toInt())
                }

                28 -> {
                    uuid = nullableStringAdapter.fromJson(reader)
                    mask = mask and (268435456u.inv().toInt())
                }

                29 -> {
                    // A value that does not fit in a Long makes the adapter throw rather than
                    // truncate.
                    productionDate = nullableLongAdapter.fromJson(reader)
                    mask = mask and (536870912u.inv().toInt())
                }

                30 -> {
                    group = nullableDeviceGroupRemoteAdapter.fromJson(reader)
                    // Bit 30 is the highest field bit. Bit 31 is never cleared, so a fully
                    // populated object leaves only that bit set.
                    mask = mask and (1073741824u.inv().toInt())
                }
            }
        }
        // Consumes the closing brace, so the reader is positioned after this object for whoever
        // called fromJson.
        reader.endObject()

        // All 31 field bits cleared: every property was present in the JSON
        if (mask == (2147483648u.toInt())) {
            // Only bit 31 remains, which as an Int is Int.MIN_VALUE. No defaults are needed, so
            // the constructor is called without reflection.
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
                productionDate = productionDate,
                group = group,
            )
        }

        // Reads the volatile field once into a local, so the null check and the later call use the
        // same reference.
        var ctor = constructorRef
        // Reached whenever at least one key was missing.
        if (ctor == null) {
            // The parameter list is the 31 nullable property types in declaration order, then a
            // primitive Int mask and Kotlin's DefaultConstructorMarker. It must match
            // DeviceGestaltRemote's synthetic constructor exactly, or getDeclaredConstructor
            // throws NoSuchMethodException.
            ctor = DeviceGestaltRemote::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,    // baseLedsNumber
                Int::class.javaObjectType,    // code
                String::class.java,    // copyright
                String::class.java,    // deviceName
                Int::class.javaObjectType,    // flashSize
                Double::class.javaObjectType,    // frameRate
                String::class.java,    // hardwareVersion
                String::class.java,    // hwId
                String::class.java,    // ledProfile
                Int::class.javaObjectType,    // ledType
                String::class.java,    // ledVersion
                String::class.java,    // mac
                Int::class.javaObjectType,    // maxSupportedLed
                Int::class.javaObjectType,    // movieCapacity
                Int::class.javaObjectType,    // numberOfLed
                String::class.java,    // productCode
                String::class.java,    // productName
                String::class.java,    // productVersion
                String::class.java,    // uptime
                String::class.java,    // defaultLayoutType
                String::class.java,    // layoutType
                String::class.java,    // defaultName
                String::class.java,    // commercialName
                String::class.java,    // firmwareFamily
                String::class.java,    // icon
                Int::class.javaObjectType,    // ledNumber
                Int::class.javaObjectType,    // networkMode
                String::class.java,    // fwFamily
                String::class.java,    // uuid
                Long::class.javaObjectType,    // productionDate
                DeviceGroupRemote::class.java,    // group
                Int::class.javaPrimitiveType,       // mask
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }
        // Arguments follow the same order as the lookup. The marker slot is always null, and the
        // mask chooses which parameters get defaults. An exception thrown inside the constructor
        // arrives wrapped in InvocationTargetException.
        return ctor.newInstance(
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
            productCode,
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
            mask,
            null,
        )
    }

    /**
     * Writes all 31 keys in option order, whatever values they hold. This adapter rejects a null
     * value itself; wrapping it with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceGestaltRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written before its value. For a null property the delegate writes a JSON
        // null, and whether the key then appears depends on the writer's serializeNulls setting.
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
        writer.name("production_date")
        // Written as a JSON integer through the Long adapter, mirroring how it is read.
        nullableLongAdapter.toJson(writer, value_.productionDate)
        writer.name("group")
        // Delegates the nested object, so its keys and layout come from the group adapter.
        nullableDeviceGroupRemoteAdapter.toJson(writer, value_.group)
        // Closes the object opened above. The writer would throw if a name were left without a
        // value.
        writer.endObject()
    }

    /**
     * A capacity of 41 is exact: 21 characters for "GeneratedJsonAdapter(", 19 for the class name
     * and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(")
            append("DeviceGestaltRemote")
            append(')')
        }
}
