/*
 * Converts DeviceFirmwareRemote to and from JSON with Moshi. Because neither constructor parameter
 * has a default, fromJson keeps no mask and needs no reflective constructor. It collects code and
 * version, passes over keys it does not know, and always calls the constructor directly. toJson
 * writes code, then version.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceFirmwareRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceFirmwareRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "code",
            "version")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "version")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("DeviceFirmwareRemote").append(')') }

    override fun fromJson(reader: JsonReader): DeviceFirmwareRemote {
        var code: Int? = null
        var version: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    version = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // A key missing from the JSON leaves its local at null, so the object still builds; a
        // repeated key keeps the last value read.
        return DeviceFirmwareRemote(code = code, version = version)
    }

    /**
     * Throws on a null object instead of writing JSON null; callers that need null handling wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: DeviceFirmwareRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
