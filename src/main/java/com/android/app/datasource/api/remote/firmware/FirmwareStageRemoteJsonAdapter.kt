/*
 * Reads and writes FirmwareStageRemote, an object with one key, image_name, decoded and encoded as
 * a nullable string.
 */
package com.android.app.datasource.api.remote.firmware

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FirmwareStageRemoteJsonAdapter(moshi: Moshi) :
    JsonAdapter<FirmwareStageRemote>() {

    private val options: JsonReader.Options = JsonReader.Options.of("image_name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "imageName")

    override fun toString(): String {
        // 41 matches the output length: 21 prefix characters, 19 for the class name and 1 for the
        // parenthesis.
        return buildString (41){
            append("GeneratedJsonAdapter(").append("FirmwareStageRemote").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FirmwareStageRemote {
        var imageName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only image_name (index 0) is kept; every other key is skipped, and a later duplicate
            // image_name replaces an earlier one.
            when (reader.selectName(this.options)) {
                0 -> {
                    imageName = this.nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // Without an image_name key the stage is built with imageName null.
        return FirmwareStageRemote(imageName)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FirmwareStageRemote?
    ) {
        // A null stage is rejected; wrap with nullSafe() to write one.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("image_name")
        this.nullableStringAdapter.toJson(writer, value_.imageName)
        writer.endObject()
    }
}
