/*
 * Converts DeviceFilterRemote to and from JSON with Moshi. fromJson reads filter as a string and
 * hands config to the adapter Moshi supplies for DeviceFilterConfigRemote, clearing one mask bit
 * for each key it sees. If both keys appeared, the constructor is called directly; otherwise the
 * defaults constructor is found by reflection once and cached in constructorRef. toJson writes
 * filter, then config.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceFilterRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceFilterRemote>() {
    /**
     * Index 0 is filter and index 1 is config; the cases in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "filter",
            "config")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "filter")

    private val nullableDeviceFilterConfigRemoteAdapter: JsonAdapter<DeviceFilterConfigRemote?> =
            moshi.adapter(DeviceFilterConfigRemote::class.java, emptySet(), "config")

    @Volatile
    private var constructorRef: Constructor<DeviceFilterRemote>? = null

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("DeviceFilterRemote").append(')') }

    override fun fromJson(reader: JsonReader): DeviceFilterRemote {
        var filter: String? = null
        var config: DeviceFilterConfigRemote? = null

        // filter clears bit 0 and config clears bit 1. JSON holding only config leaves 0xFFFFFFFD,
        // which fails the check below and takes the reflective path.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    filter = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0001.inv()
                }
                1 -> {
                    config = nullableDeviceFilterConfigRemoteAdapter.fromJson(reader)
                    mask = mask and 0x0000_0002.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is all ones except the two low bits, which is reached only when both keys
        // were read.
        return if (mask == 0xFFFF_FFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            DeviceFilterRemote(
                    filter = filter,
                    config = config
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = this.constructorRef ?:
                DeviceFilterRemote::class.java.getDeclaredConstructor(String::class.java,
                DeviceFilterConfigRemote::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The set bits in mask tell the constructor which fields take their null default; a
            // cleared bit keeps the value that was read.
            constructor.newInstance(
                    filter,
                    config, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceFilterRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filter")
        nullableStringAdapter.toJson(writer, value_.filter)
        writer.name("config")
        nullableDeviceFilterConfigRemoteAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}
