/*
 * Writes a ColorRgbw as a JSON object with the keys red, green, blue and white, always in that
 * order; fromJson returns null without reading anything.
 */
package com.android.app.datasource.api.remote.runtime.commands

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class CommandParamsColorRgbwAdapter : JsonAdapter<CommandParamsRemote.ColorRgbw>() {
    @Suppress("KotlinConstantConditions")
    override fun fromJson(reader: JsonReader): CommandParamsRemote.ColorRgbw? = null

    @ToJson
    override fun toJson(
        writer: JsonWriter,
        value: CommandParamsRemote.ColorRgbw?
    ) {
        // Each field goes through value(), so a null white, or a null ColorRgbw, is handed over as
        // null rather than left out here; red 255, green 0, blue 0 writes those three, then white.
        with(writer) {
            beginObject()
            name("red")
            value(value?.red)
            name("green")
            value(value?.green)
            name("blue")
            value(value?.blue)
            name("white")
            value(value?.white)
            endObject()
        }
    }
}
