/*
 * Writes CommandParamsRemote.WithValue as a JSON object whose value field is taken from the value
 * property of the contained CommandModeType rather than from the enum itself, followed by id.
 */
package com.android.app.datasource.api.remote.runtime.commands

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

public class CommandParamsWithValueAdapter : JsonAdapter<CommandParamsRemote.WithValue>() {

    override fun fromJson(reader: JsonReader): CommandParamsRemote.WithValue? {
        // Not implemented
        return null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: CommandParamsRemote.WithValue?) {
        writer.beginObject()
        // The ?. chain means a null object still produces an object, with null passed for both
        // fields.
        writer.name("value").value(value?.value?.value)
        writer.name("id").value(value?.id)
        writer.endObject()
    }
}
