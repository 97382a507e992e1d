/*
 * Reads and writes EffectParams as a JSON object holding a single settings array of SettingEntity,
 * handing the list to an adapter from the Moshi instance. Unknown keys are skipped on read, and
 * settings must be present and non-null.
 */
package com.brilalia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EffectParamsJsonAdapter(moshi: Moshi) : JsonAdapter<EffectParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("settings")

    private val listOfSettingEntityAdapter: JsonAdapter<List<SettingEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SettingEntity::class.java),
                    emptySet(), "settings")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("EffectParams").append(')')
    }

    override fun fromJson(reader: JsonReader): EffectParams {
        reader.beginObject()
        var settings: List<SettingEntity>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A settings key with a JSON null value fails here with a JsonDataException,
                // unlike a missing key, which fails only after the object is closed.
                0 -> settings = listOfSettingEntityAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("settings", "settings", reader)
            }
        }
        reader.endObject()
        // If settings never appeared, missingProperty throws rather than building an object with
        // no list.
        return EffectParams(
                settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EffectParams?) {
        // A null value is rejected before anything is written, so no partial object reaches the
        // writer.
        value_
        ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("settings")
        listOfSettingEntityAdapter.toJson(writer, value_.settings)
        writer.endObject()
    }
}
