/*
 * Converts DeviceLedModeRemote to and from JSON with Moshi, matching each JSON key to one
 * constructor parameter. fromJson looks up keys through a fixed options table and sends each value
 * to one of three nested adapters, all built once from the Moshi instance. toJson writes the same
 * eight keys back in table order. Both directions depend on the options table, the when branches
 * and the writer names staying aligned.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceLedModeRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceLedModeRemote>() {

    /**
     * The position of each name is the index that selectName returns, so 0 is code and 7 is
     * color_config. Reordering this list without changing the branches below would send values to
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "mode",
        "unique_id",
        "name",
        "shop_mode",
        "id",
        "detect_mode",
        "color_config"
    )

    /**
     * Shared by code, shop_mode, id and detect_mode. The boxed Integer type lets a JSON null come
     * back as a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mode")

    private val nullableDeviceColorConfigRemoteAdapter: JsonAdapter<DeviceColorConfigRemote?> =
        moshi.adapter(DeviceColorConfigRemote::class.java, emptySet(), "colorConfig")

    /**
     * The capacity is exact: 21 characters of prefix, 19 of class name and the closing parenthesis
     * make 41.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("DeviceLedModeRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceLedModeRemote {
        var code: Int? = null
        var mode: String? = null
        var uniqueId: String? = null
        var name: String? = null
        var shopMode: Int? = null
        var id: Int? = null
        var detectMode: Int? = null
        var colorConfig: DeviceColorConfigRemote? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> mode = nullableStringAdapter.fromJson(reader)
                2 -> uniqueId = nullableStringAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> shopMode = nullableIntAdapter.fromJson(reader)
                5 -> id = nullableIntAdapter.fromJson(reader)
                6 -> detectMode = nullableIntAdapter.fromJson(reader)
                7 -> colorConfig = nullableDeviceColorConfigRemoteAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its field null, and a repeated key keeps its last
        // value.
        return DeviceLedModeRemote(code, mode, uniqueId, name, shopMode, id, detectMode, colorConfig)
    }

    override fun toJson(writer: JsonWriter, value: DeviceLedModeRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its property is null, in the same order as the options
        // table.
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value.mode)
        writer.name("unique_id")
        nullableStringAdapter.toJson(writer, value.uniqueId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("shop_mode")
        nullableIntAdapter.toJson(writer, value.shopMode)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("detect_mode")
        nullableIntAdapter.toJson(writer, value.detectMode)
        writer.name("color_config")
        nullableDeviceColorConfigRemoteAdapter.toJson(writer, value.colorConfig)
        writer.endObject()
    }
}
