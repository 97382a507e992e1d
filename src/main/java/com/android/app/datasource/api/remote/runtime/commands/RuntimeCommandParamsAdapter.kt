/*
 * Writes any CommandParamsRemote by checking its runtime subtype and passing it to the matching
 * adapter for that subtype. A new adapter instance is created on every call, so this class keeps
 * no state between writes.
 */
package com.android.app.datasource.api.remote.runtime.commands

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

public class RuntimeCommandParamsAdapter : JsonAdapter<CommandParamsRemote>() {

    override fun fromJson(reader: JsonReader): CommandParamsRemote? {
        // Not implemented
        return null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: CommandParamsRemote?) {
        // Each branch writes directly to the same writer, so the output is exactly what the chosen
        // subtype adapter produces.
        when (value) {
            is CommandParamsRemote.Brightness -> CommandParamsBrightnessAdapter().toJson(writer,value)
            is CommandParamsRemote.ColorHsv -> CommandParamsColorHsvAdapter().toJson(writer,value)
            is CommandParamsRemote.ColorRgbw -> CommandParamsColorRgbwAdapter().toJson(writer,value)
            is CommandParamsRemote.WithValue -> CommandParamsWithValueAdapter().toJson(writer,value)
            // A null params value throws NotImplementedError instead of being written as JSON
            // null.
            null -> throw NotImplementedError()
        }
    }
}
