/*
 * Rebuilds an FxPattern from JSON. It parses the nested palettes, LED profiles and selected
 * palettes through the shared JsonUtils Gson and the blend through a plain Gson. Attributes are
 * accepted either as an array or as an object whose values are attributes, and both forms end in
 * an insertion-ordered map keyed by each attribute's own key. The selected palette index is copied
 * into every palette-valued attribute before the pattern is built.
 */
package com.dorvonix.fxwizard.utils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dorvonix.fxwizard.model.shader.obj.FxAttribute
import com.dorvonix.fxwizard.model.shader.obj.FxBlend
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.shader.obj.FxPalette
import com.dorvonix.fxwizard.model.shader.obj.FxPaletteValue
import com.dorvonix.fxwizard.model.shader.obj.FxPattern
import com.dorvonix.fxwizard.model.shader.obj.FxPatternType
import com.dorvonix.fxwizard.model.shader.obj.FxSelectedPalette
import java.lang.reflect.Type

class FxPatternDeserializer : JsonDeserializer<FxPattern> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): FxPattern {
        json as JsonObject

        // Unlike the palette's LED profile, a missing or unknown type yields null rather than a
        // default.
        val type = try {
            FxPatternType.valueOf((json as JsonObject).get("type")?.asString ?: "")
        } catch (ex: IllegalArgumentException) {
            null
        }
        // These three stay nullable here; the two color counts become 0 in the constructor call
        // when absent.
        val paletteColors = json.get("palette_colors")?.asInt
        val paletteMaxColors = json.get("palette_max_colors")?.asInt
        val selectedPaletteIndex = json.get("selected_palette_index")?.asInt
        val paletteList = JsonUtils.getInstance().gson.fromJson<List<FxPalette>>(
            json.get("palettes"),
            object : TypeToken<List<FxPalette>>() {}.type
        )

        // Attributes come either as an array or as an object keyed by attribute key
        val attributesList: List<FxAttribute> = if (json.get("attributes") !is JsonArray) {
            (json.get("attributes") as? JsonObject ?: JsonObject()).let { obj ->
                obj.entrySet().mapTo(mutableListOf()) {
                    // A missing or non-object attributes value is treated as an empty object,
                    // giving an empty list. The object's own keys are dropped, and only each
                    // attribute's key field is used when the map is built.
                    JsonUtils.getInstance().gson.fromJson(it.value, FxAttribute::class.java)
                }
            }
        } else {
            JsonUtils.getInstance().gson.fromJson<List<FxAttribute>>(
                json.get("attributes"),
                object : TypeToken<List<FxAttribute>>() {}.type
            )
        }
        val supportedLedProfiles = JsonUtils.getInstance().gson.fromJson<List<FxLedProfile>>(
            json.get("supported_led_profiles"),
            object : TypeToken<List<FxLedProfile>>() {}.type
        )
        val selectedPalette = JsonUtils.getInstance().gson.fromJson<List<FxSelectedPalette>>(
            json.get("selected_palette"),
            object : TypeToken<List<FxSelectedPalette>>() {}.type
        )

        // Every palette-valued attribute gets the same index, which is set to null when
        // selected_palette_index is absent.
        attributesList.forEach { attr ->
            (attr.value as? FxPaletteValue)?.paletteIndex = selectedPaletteIndex
        }

        // A new Gson carries no custom type adapters, so the blend is read by reflection alone.
        val blend = Gson().fromJson(json.get("blend"), FxBlend::class.java)
        return FxPattern(
            type,
            paletteColors ?: 0,
            paletteMaxColors ?: 0,
            supportedLedProfiles,
            selectedPalette,
            paletteList,
            blend,
            linkedMapOf<String, FxAttribute>().apply {
                // Attributes sharing a key collapse into one entry: the last one wins but keeps
                // the first one's position.
                attributesList.forEach {
                    put(it.key, it)
                }
            }
        )
    }
}
