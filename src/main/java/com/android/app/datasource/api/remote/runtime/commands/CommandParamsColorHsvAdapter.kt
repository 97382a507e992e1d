/*
 * Writes a ColorHsv as a JSON object with the keys hue, saturation, value and white, always in
 * that order; fromJson returns null without reading anything.
 */
package com.android.app.datasource.api.remote.runtime.commands

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class CommandParamsColorHsvAdapter : JsonAdapter<CommandParamsRemote.ColorHsv>() {
    @Suppress("KotlinConstantConditions")
    override fun fromJson(reader: JsonReader): CommandParamsRemote.ColorHsv? = null

    @ToJson
    override fun toJson(
        writer: JsonWriter,
        value: CommandParamsRemote.ColorHsv?
    ) {
        // Each field goes through value(), so a null white, or a null ColorHsv, is handed over as
        // null rather than left out here; hue 120, saturation 100, value 80 writes those three,
        // then white.
        with(writer) {
            beginObject()
            name("hue")
            value(value?.hue)
            name("saturation")
            value(value?.saturation)
            name("value")
            value(value?.value)
            name("white")
            value(value?.white)
            endObject()
        }
    }
}
