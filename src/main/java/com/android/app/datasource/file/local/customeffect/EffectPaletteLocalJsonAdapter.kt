/*
 * Converts EffectPaletteLocal to and from a JSON object with the keys "colors" and "led_profile",
 * handing each value to an adapter obtained from the given Moshi instance. fromJson matches keys
 * by their position in the options table, skips unknown keys, and rejects a profile that is null
 * or absent. toJson writes both keys in a fixed order and passes a null colors list on to its
 * adapter.
 */
package com.android.app.datasource.file.local.customeffect

import com.android.app.entity.Led
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EffectPaletteLocalJsonAdapter(moshi: Moshi) :
    JsonAdapter<EffectPaletteLocal>() {

    /**
     * The index of each name here is the value selectName returns in fromJson, so reordering these
     * strings means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("colors", "led_profile")
    private val nullableListOfEffectColorLocalAdapter: JsonAdapter<List<EffectColorLocal>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, EffectColorLocal::class.java),
            emptySet(), "colors")
    private val profileAdapter: JsonAdapter<Led.Profile> = moshi.adapter(Led.Profile::class.java,
            emptySet(), "ledProfile")

    override fun fromJson(reader: JsonReader): EffectPaletteLocal {
        reader.beginObject()
        var colors: List<EffectColorLocal>? = null
        var ledProfile: Led.Profile? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A null or absent colors value leaves colors null; if the key repeats, the
                    // later value overwrites the earlier one.
                    colors = this.nullableListOfEffectColorLocalAdapter.fromJson(reader)
                }
                1 -> {
                    ledProfile = this.profileAdapter.fromJson(reader)
                    // A key that is present but null fails at once, with an error naming both the
                    // Kotlin property and the JSON key.
                    if (ledProfile == null) {
                        throw Util.unexpectedNull("ledProfile", "led_profile", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Catches the key never appearing: for input {"colors": []}, ledProfile is still null
        // here, so this throws.
        if (ledProfile == null) {
            throw Util.missingProperty("ledProfile", "led_profile", reader)
        }
        return EffectPaletteLocal(
            colors = colors,
            ledProfile = ledProfile
        )
    }

    override fun toJson(writer: JsonWriter, value_: EffectPaletteLocal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("colors")
        // The key is written before the value is handed to the adapter, including when colors is
        // null.
        this.nullableListOfEffectColorLocalAdapter.toJson(writer, value_.colors)
        writer.name("led_profile")
        this.profileAdapter.toJson(writer, value_.ledProfile)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("EffectPaletteLocal").append(')')
        }
}
