/*
 * Reads and writes SetDeviceNameRequest as a JSON object with one name key, skipping unknown keys.
 * The name parameter is nullable but has no default. A missing key and an explicit null therefore
 * both yield a request whose name is null. toJson always writes the key, as null when unset.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SetDeviceNameRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SetDeviceNameRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "name")

    override fun toString(): String = "GeneratedJsonAdapter(${"SetDeviceNameRequest"})"

    override fun fromJson(reader: JsonReader): SetDeviceNameRequest {
        // Starts as null, so an absent key needs no separate check; a repeated key keeps the last
        // value read.
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return SetDeviceNameRequest(
            name = name
        )
    }

    override fun toJson(writer: JsonWriter, value_: SetDeviceNameRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
