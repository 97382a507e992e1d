/*
 * Converts RuntimeCommandRemote to and from a JSON object, using adapters for the two field types
 * taken from the given Moshi instance at construction. Reading accepts the keys in any order,
 * skips unknown keys, and rejects a field that is null or absent. Writing always emits both keys,
 * command first.
 */
package com.android.app.datasource.api.remote.runtime.commands

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RuntimeCommandRemoteJsonAdapter(moshi: Moshi) :
    JsonAdapter<RuntimeCommandRemote>() {
    /**
     * The order here must match the branches in fromJson: "command" selects 0, "params" selects 1,
     * and any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("command", "params")

    private val commandTypeAdapter: JsonAdapter<CommandType> = moshi.adapter(
        CommandType::class.java,
        emptySet(), "command"
    )

    private val commandParamsRemoteAdapter: JsonAdapter<CommandParamsRemote> =
        moshi.adapter(CommandParamsRemote::class.java, emptySet(), "params")

    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("RuntimeCommandRemote").append(')')
        }

    override fun fromJson(reader: JsonReader): RuntimeCommandRemote {
        // Both fields start null, so a null after the loop means the key never appeared; if a key
        // repeats, the last value wins.
        var command: CommandType? = null
        var params: CommandParamsRemote? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    command = commandTypeAdapter.fromJson(reader)
                    // A key present with a JSON null value fails at once, while an absent key is
                    // reported only after the whole object has been read.
                    if (command == null) {
                        throw Util.unexpectedNull(
                            "command", "command",
                            reader
                        )
                    }
                }

                1 -> {
                    params = commandParamsRemoteAdapter.fromJson(reader)
                    if (params == null) {
                        throw Util.unexpectedNull("params", "params", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped, or the next selectName would
                    // start in the middle of an entry.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checked after endObject, so for example {"params": {...}} gets this far and then fails
        // with a missing-property error for "command".
        if (command == null) {
            throw Util.missingProperty("command", "command", reader)
        }
        if (params == null) {
            throw Util.missingProperty("params", "params", reader)
        }

        return RuntimeCommandRemote(
            command = command,
            params = params
        )
    }

    override fun toJson(writer: JsonWriter, value_: RuntimeCommandRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are written on every call, so the output never lacks a field that fromJson
        // requires.
        writer.beginObject()
        writer.name("command")
        commandTypeAdapter.toJson(writer, value_.command)
        writer.name("params")
        commandParamsRemoteAdapter.toJson(writer, value_.params)
        writer.endObject()
    }
}
