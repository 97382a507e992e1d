/*
 * Converts EffectSelectedPaletteLocal to and from a JSON object with the keys led_profile and
 * index. fromJson accepts the keys in any order and passes each value to the Moshi adapter for its
 * type. It skips unknown keys and builds the object only after the JSON object closes. It throws
 * if either key holds null or is missing. toJson always writes both keys in a fixed order and
 * rejects a null value.
 */
package com.android.app.datasource.file.local.customeffect

import com.android.app.entity.Led
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EffectSelectedPaletteLocalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EffectSelectedPaletteLocal>() {

    /**
     * selectName returns a name's position in this list, so 0 means led_profile and 1 means index;
     * -1 means an unlisted name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "led_profile",
        "index"
    )

    private val profileAdapter: JsonAdapter<Led.Profile> = moshi.adapter(
        Led.Profile::class.java,
        emptySet(),
        "ledProfile"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "index"
    )

    override fun toString(): String =
        "GeneratedJsonAdapter(EffectSelectedPaletteLocal)"

    override fun fromJson(reader: JsonReader): EffectSelectedPaletteLocal {
        var ledProfile: Led.Profile? = null
        var index: Int? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ledProfile = profileAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "ledProfile",
                        "led_profile",
                        reader
                    )
                1 -> index = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("index", "index", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The missing-key checks run after endObject so the keys may come in either order. For
        // example, {"index": 2} alone throws missingProperty for ledProfile here.
        val profileFinal = ledProfile
            ?: throw Util.missingProperty("ledProfile", "led_profile", reader)
        val indexFinal = index
            ?: throw Util.missingProperty("index", "index", reader)

        return EffectSelectedPaletteLocal(profileFinal, indexFinal)
    }

    override fun toJson(writer: JsonWriter, value: EffectSelectedPaletteLocal?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("led_profile")
        profileAdapter.toJson(writer, value.ledProfile)
        writer.name("index")
        intAdapter.toJson(writer, value.index)
        writer.endObject()
    }
}
