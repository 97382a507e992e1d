/*
 * Reads and writes EffectPatternLocal for Moshi by hand, matching snake_case JSON names to fields.
 * Each field goes through a child adapter resolved once from the given Moshi instance. Reading
 * fills a default-constructed object, so absent names keep defaults. Attributes may arrive as a
 * list or as a name-keyed map. Writing emits the nine names in fixed order and always flattens
 * attributes to a list, so map-form input comes back out as a list.
 */
package com.android.app.datasource.file.mapper

import com.android.app.datasource.file.local.customeffect.EffectAttributeLocal
import com.android.app.datasource.file.local.customeffect.EffectBlendLocal
import com.android.app.datasource.file.local.customeffect.EffectPaletteLocal
import com.android.app.datasource.file.local.customeffect.EffectPatternLocal
import com.android.app.datasource.file.local.customeffect.EffectPatternLocal.Type
import com.android.app.datasource.file.local.customeffect.EffectSelectedPaletteLocal
import com.android.app.entity.Led
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

class EffectPatternJsonAdapter(moshi: Moshi) : JsonAdapter<EffectPatternLocal>() {

    /**
     * selectName in fromJson returns an index into this order (0 to 8), so reordering entries
     * changes which field each name fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "palette_colors",
        "palette_max_colors",
        "selected_palette",
        "selected_palette_index",
        "blend",
        "attributes",
        "supported_led_profiles",
        "palettes",
    )

    /**
     * The string argument is the property name Moshi reports in errors; nullableIntAdapter is
     * shared by palette_colors, palette_max_colors and selected_palette_index.
     */
    private val nullableTypeAdapter: JsonAdapter<Type?> = moshi.adapter(Type::class.java, emptySet(), "type")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "paletteColors")
    private val nullableListOfEffectSelectedPaletteLocalAdapter: JsonAdapter<List<EffectSelectedPaletteLocal>?> = moshi.adapter(Types.newParameterizedType(List::class.java, EffectSelectedPaletteLocal::class.java), emptySet(), "selectedPalette")
    private val nullableEffectBlendLocalAdapter: JsonAdapter<EffectBlendLocal?> = moshi.adapter(EffectBlendLocal::class.java, emptySet(), "blend")
    private val nullableListOfEffectAttributeLocalAdapter: JsonAdapter<List<EffectAttributeLocal>?> = moshi.adapter(Types.newParameterizedType(List::class.java, EffectAttributeLocal::class.java), emptySet(), "attributes")
    private val nullableListOfLedColorSpaceAdapter: JsonAdapter<List<Led.Profile>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Led.Profile::class.java), emptySet(), "supportedLedProfiles")
    private val nullableListOfEffectPaletteLocalAdapter: JsonAdapter<List<EffectPaletteLocal>?> = moshi.adapter(Types.newParameterizedType(List::class.java, EffectPaletteLocal::class.java), emptySet(), "palettes")

    /**
     * Used only for object-form attributes; on writing, only the map values are kept and the keys
     * are dropped.
     */
    private val mapAttributesType: ParameterizedType = Types.newParameterizedType(Map::class.java, String::class.java, EffectAttributeLocal::class.java)
    private val mapAttributesAdapter: JsonAdapter<Map<String, EffectAttributeLocal>> = moshi.adapter(mapAttributesType)

    @FromJson
    override fun fromJson(reader: JsonReader): EffectPatternLocal {
        val result = EffectPatternLocal()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a matched name and the child adapter consumes its value; a
            // repeated name simply overwrites the earlier value.
            when(reader.selectName(options)) {
                0 -> result.type = nullableTypeAdapter.fromJson(reader)
                1 -> result.paletteColors = nullableIntAdapter.fromJson(reader)
                2 -> result.paletteColorsMaxNumber = nullableIntAdapter.fromJson(reader)
                3 -> result.selectedPalette = nullableListOfEffectSelectedPaletteLocalAdapter.fromJson(reader)
                4 -> result.selectedPaletteIndex = nullableIntAdapter.fromJson(reader)
                5 -> result.blend = nullableEffectBlendLocalAdapter.fromJson(reader)
                6 -> {
                    // Attributes may be encoded either as a list or as a map.
                    // The next token decides the form: an object is keyed by name, anything else is
                    // read as a list. A malformed value raises an error.
                    if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                        result.attributesAsMap = mapAttributesAdapter.fromJson(reader)
                        // Clearing the list leaves only the map form set, even if a list form
                        // appeared earlier in the same object.
                        result.attributes = null
                    } else {
                        // A map read earlier in the same object is kept here, and toJson then
                        // prefers this list when it is non-empty.
                        result.attributes = nullableListOfEffectAttributeLocalAdapter.fromJson(reader)
                    }
                }
                7 -> result.supportedLedProfiles = nullableListOfLedColorSpaceAdapter.fromJson(reader)
                8 -> result.palettes = nullableListOfEffectPaletteLocalAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: EffectPatternLocal?) {
        // Null is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableTypeAdapter.toJson(writer, value.type)

        writer.name("palette_colors")
        nullableIntAdapter.toJson(writer, value.paletteColors)

        writer.name("palette_max_colors")
        nullableIntAdapter.toJson(writer, value.paletteColorsMaxNumber)

        writer.name("selected_palette")
        nullableListOfEffectSelectedPaletteLocalAdapter.toJson(writer, value.selectedPalette)

        writer.name("selected_palette_index")
        nullableIntAdapter.toJson(writer, value.selectedPaletteIndex)

        writer.name("blend")
        nullableEffectBlendLocalAdapter.toJson(writer, value.blend)

        writer.name("attributes")
        // A non-empty list wins, then the map values in the map's iteration order, else null; e.g.
        // an empty list with a three-entry map writes three items.
        val asList = if (!value.attributes.isNullOrEmpty()) {
            value.attributes
        } else if (!value.attributesAsMap.isNullOrEmpty()) {
            value.attributesAsMap?.values?.toList()
        } else null
        nullableListOfEffectAttributeLocalAdapter.toJson(writer, asList)

        writer.name("supported_led_profiles")
        nullableListOfLedColorSpaceAdapter.toJson(writer, value.supportedLedProfiles)

        writer.name("palettes")
        nullableListOfEffectPaletteLocalAdapter.toJson(writer, value.palettes)

        writer.endObject()
    }

    companion object {
        const val TAG = "EffectPatternJsonAdapter"
    }
}
