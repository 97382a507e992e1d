/*
 * Reads and writes the JSON form of OnlineStoreRemote, whose only mapped key is effects. The list
 * adapter is built once from the Moshi instance, and fromJson and toJson both use it. Moshi
 * supplies the adapter for OnlineStoreEffectRemote, and the list adapter hands each element to it.
 * Reading skips unknown keys, and writing rejects a null value.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class OnlineStoreRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<OnlineStoreRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("effects")
    private val nullableListOfOnlineStoreEffectRemoteAdapter:
            JsonAdapter<List<OnlineStoreEffectRemote>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, OnlineStoreEffectRemote::class.java),
            emptySet(), "effects")

    override fun toString(): String = "GeneratedJsonAdapter(${"OnlineStoreRemote"})"

    override fun fromJson(reader: JsonReader): OnlineStoreRemote {
        // Stays null when effects is absent. A repeated key overwrites it, so the last occurrence
        // wins.
        var effects: List<OnlineStoreEffectRemote>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for effects and -1 for any other key.
            when (reader.selectName(options)) {
                0 -> effects = nullableListOfOnlineStoreEffectRemoteAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OnlineStoreRemote(
                effects = effects
        )
    }

    override fun toJson(writer: JsonWriter, value_: OnlineStoreRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is written even when effects is null. Whether a null value is actually emitted
        // depends on the writer's serializeNulls setting.
        writer.name("effects")
        nullableListOfOnlineStoreEffectRemoteAdapter.toJson(writer, value_.effects)
        writer.endObject()
    }
}
