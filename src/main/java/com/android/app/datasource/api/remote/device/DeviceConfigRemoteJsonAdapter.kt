/*
 * Converts DeviceConfigRemote to and from JSON objects with Moshi. Decoding reads keys in any
 * order and matches each against a fixed ten-name table. The table index picks both the target
 * property and a bit in a presence mask, and unknown keys are skipped. When every key was seen it
 * calls the plain constructor; otherwise it calls the defaults-aware constructor, which is looked
 * up by reflection once and cached. Encoding writes the same ten keys in table order through the
 * shared per-type adapters.
 */
package com.android.app.datasource.api.remote.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceConfigRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceConfigRemote>() {
    /**
     * Index order here must match the when branches in fromJson and the mask bits: the name at
     * index n clears bit 1 shl n. Reordering one without the others assigns values to the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("led_drv",
            "led_type", "led_id", "bytes_per_led", "led_profile", "max_brightness",
            "drv_params", "ports", "layout", "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "ledDrv")

    /**
     * One adapter serves all five nullable Int properties; javaObjectType requests the boxed
     * Integer so a JSON null can be read.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "ledType")

    private val nullableMapOfStringIntAdapter: JsonAdapter<Map<String, Int>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Int::class.javaObjectType), emptySet(), "drvParams")

    private val nullableListOfDeviceConfigPortRemoteAdapter:
            JsonAdapter<List<DeviceConfigPortRemote>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            DeviceConfigPortRemote::class.java), emptySet(), "ports")

    private val nullableDeviceConfigLayoutRemoteAdapter:
            JsonAdapter<DeviceConfigLayoutRemote?> =
            moshi.adapter(DeviceConfigLayoutRemote::class.java, emptySet(), "layout")

    @Volatile
    private var constructorRef: Constructor<DeviceConfigRemote>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DeviceConfigRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceConfigRemote {
        var ledDrv: String? = null
        var ledType: Int? = null
        var ledId: Int? = null
        var bytesPerLed: Int? = null
        var ledProfile: String? = null
        var maxBrightness: Int? = null
        var drvParams: Map<String, Int>? = null
        var ports: List<DeviceConfigPortRemote>? = null
        var layout: DeviceConfigLayoutRemote? = null
        var code: Int? = null
        // All bits start set, and each key read clears its own bit, so a set bit among the low ten
        // marks a property absent from the JSON. An explicit JSON null still counts as present.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 means a name outside options; both the name and its value are
                    // skipped so the reader stays at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and its bit is simply cleared
                    // again.
                    ledDrv = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x1.inv())
                }
                1 -> {
                    ledType = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x2.inv())
                }
                2 -> {
                    ledId = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x4.inv())
                }
                3 -> {
                    bytesPerLed = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x8.inv())
                }
                4 -> {
                    ledProfile = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x10.inv())
                }
                5 -> {
                    maxBrightness = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x20.inv())
                }
                6 -> {
                    drvParams = nullableMapOfStringIntAdapter.fromJson(reader)
                    mask = mask and (0x40.inv())
                }
                7 -> {
                    ports = nullableListOfDeviceConfigPortRemoteAdapter.fromJson(reader)
                    mask = mask and (0x80.inv())
                }
                8 -> {
                    layout = nullableDeviceConfigLayoutRemoteAdapter.fromJson(reader)
                    mask = mask and (0x100.inv())
                }
                9 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x200.inv())
                }
            }
        }
        reader.endObject()
        // -1024 is -1 with bits 0 through 9 cleared, meaning all ten keys were seen. Example: if
        // only led_drv and code are present, the mask is -1 - 1 - 512 = -514, which fails this
        // test.
        if (
            mask == -1024
        ) {
            return DeviceConfigRemote(
                ledDrv,
                ledType,
                ledId,
                bytesPerLed,
                ledProfile,
                maxBrightness,
                drvParams,
                ports,
                layout,
                code
            )
        }
        // Some fields were absent: use the synthetic defaults constructor with the presence mask
        @Suppress("DEPRECATION")
        val localConstructor: Constructor<DeviceConfigRemote> = constructorRef ?:
                DeviceConfigRemote::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Map::class.java,
                    List::class.java,
                    DeviceConfigLayoutRemote::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // The parameter list mirrors the ten properties, followed by a primitive int
                    // for the mask and the marker type. Any change to the data class's properties
                    // needs a matching change here.
                    constructorRef = it
                }
        // The mask tells the constructor which properties to default. With mask -514, only led_drv
        // and code take the passed values, and the other eight get their declared default of null.
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
                    ledDrv,
                    ledType,
                    ledId,
                    bytesPerLed,
                    ledProfile,
                    maxBrightness,
                    drvParams,
                    ports,
                    layout,
                    code,
                    mask,
                    null
                )
    }

    /**
     * Writes all ten keys in table order and hands null properties to the adapters, so whether
     * they appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: DeviceConfigRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("led_drv")
        nullableStringAdapter.toJson(writer, value.ledDrv)
        writer.name("led_type")
        nullableIntAdapter.toJson(writer, value.ledType)
        writer.name("led_id")
        nullableIntAdapter.toJson(writer, value.ledId)
        writer.name("bytes_per_led")
        nullableIntAdapter.toJson(writer, value.bytesPerLed)
        writer.name("led_profile")
        nullableStringAdapter.toJson(writer, value.ledProfile)
        writer.name("max_brightness")
        nullableIntAdapter.toJson(writer, value.maxBrightness)
        writer.name("drv_params")
        nullableMapOfStringIntAdapter.toJson(writer, value.drvParams)
        writer.name("ports")
        nullableListOfDeviceConfigPortRemoteAdapter.toJson(writer, value.ports)
        writer.name("layout")
        nullableDeviceConfigLayoutRemoteAdapter.toJson(writer, value.layout)
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
