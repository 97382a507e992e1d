/*
 * Writes a Brightness parameter as a one-key JSON object; fromJson returns null without reading
 * the input.
 */
package com.android.app.datasource.api.remote.runtime.commands

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class CommandParamsBrightnessAdapter : JsonAdapter<CommandParamsRemote.Brightness>() {
    @Suppress("KotlinConstantConditions")
    override fun fromJson(reader: JsonReader): CommandParamsRemote.Brightness? = null

    @ToJson
    override fun toJson(
        writer: JsonWriter,
        value: CommandParamsRemote.Brightness?
    ) {
        // A null Brightness still yields an object whose value is passed as null; Brightness("50")
        // gives {"value":"50"}.
        with(writer) {
            beginObject()
            name("value")
            value(value?.value)
            endObject()
        }
    }
}
