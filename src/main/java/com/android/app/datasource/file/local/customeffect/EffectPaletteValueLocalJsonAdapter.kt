/*
 * Converts EffectPaletteValueLocal to and from a JSON object with the keys "palette_index" and
 * "palette_color_index". A single nullable Int adapter from the given Moshi serves both fields.
 * Unlike the palette adapter, fromJson never throws for a missing field: an absent or null key
 * leaves that property null, and unknown keys are skipped.
 */
package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EffectPaletteValueLocalJsonAdapter(moshi: Moshi) :
    JsonAdapter<EffectPaletteValueLocal>() {

    private val options: JsonReader.Options = JsonReader.Options.of("palette_index",
            "palette_color_index")
    /**
     * Shared by both fields because they have the same boxed Int type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "paletteIndex")

    override fun fromJson(reader: JsonReader): EffectPaletteValueLocal {
        reader.beginObject()
        var paletteIndex: Int? = null
        var paletteColorIndex: Int? = null
        while (reader.hasNext()) {
            // Branch numbers follow the order of names in options: 0 is palette_index and 1 is
            // palette_color_index.
            when (reader.selectName(this.options)) {
                0 -> {
                    paletteIndex = this.nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    paletteColorIndex = this.nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {} both properties are null; for {"palette_index": 2}, only paletteColorIndex
        // is null.
        return EffectPaletteValueLocal(
            paletteIndex = paletteIndex,
            paletteColorIndex = paletteColorIndex
        )
    }

    override fun toJson(writer: JsonWriter, value_: EffectPaletteValueLocal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("palette_index")
        // A null property is still passed to the adapter after its name is written, so each key
        // stays paired with a value.
        this.nullableIntAdapter.toJson(writer, value_.paletteIndex)
        writer.name("palette_color_index")
        this.nullableIntAdapter.toJson(writer, value_.paletteColorIndex)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("EffectPaletteValueLocal").append(')')
        }
}
