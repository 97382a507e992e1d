/*
 * Converts a device LED mode JSON object to a DeviceLedModeRemote and back with Moshi. fromJson
 * matches each key against options and hands its value to one of two shared nullable adapters, so
 * keys may arrive in any order and absent ones stay null. toJson writes all six keys in a fixed
 * order.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceLedModeRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceLedModeRemote>() {
    /**
     * The position of each name is the number fromJson switches on, so reordering or inserting a
     * name means renumbering the when branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "mode", "unique_id", "name", "shop_mode", "id")

    /**
     * Shared by code, shop_mode and id; the last argument only labels error reports. It reads JSON
     * null as null and accepts 3.0 as 3, but throws on 3.5.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "code",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "mode",
        )

    override fun toString(): String =
        StringBuilder(41)
            .append("GeneratedJsonAdapter(")
            .append("DeviceLedModeRemote")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): DeviceLedModeRemote {
        var code: Int? = null
        var mode: String? = null
        var unique_id: String? = null
        var name: String? = null
        var shop_mode: Int? = null
        var id: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 without consuming an unmatched name, so that branch must skip
            // the name and then its value; a key that repeats keeps its last value.
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> mode = nullableStringAdapter.fromJson(reader)
                2 -> unique_id = nullableStringAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> shop_mode = nullableIntAdapter.fromJson(reader)
                5 -> id = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceLedModeRemote(
            code = code,
            mode = mode,
            uniqueId = unique_id,
            name = name,
            shopMode = shop_mode,
            id = id,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceLedModeRemote?,
    ) {
        // This adapter never writes a null object itself, so a caller that may pass null needs the
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)

        writer.name("mode")
        nullableStringAdapter.toJson(writer, value_.mode)

        writer.name("unique_id")
        nullableStringAdapter.toJson(writer, value_.uniqueId)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("shop_mode")
        nullableIntAdapter.toJson(writer, value_.shopMode)

        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.endObject()
    }
}
