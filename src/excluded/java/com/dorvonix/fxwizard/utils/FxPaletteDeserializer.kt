/*
 * Turns a palette JSON object into an FxPalette. It reads the LED profile first, because that
 * profile decides whether each color keeps its w channel. It then builds one FxColor per entry of
 * the colors array, from either a hex string or separate components, and attaches that entry's
 * normalized values.
 */
package com.dorvonix.fxwizard.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dorvonix.fxwizard.model.shader.obj.FxColor
import com.dorvonix.fxwizard.model.shader.obj.FxColorNormalizedValue
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.shader.obj.FxPalette
import java.lang.reflect.Type

class FxPaletteDeserializer : JsonDeserializer<FxPalette> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): FxPalette {
        json as JsonObject
        // A missing led_profile becomes an empty string, which valueOf rejects, so a missing name
        // and an unknown name both fall back to RGB.
        val profile = try {
            FxLedProfile.valueOf(json.get("led_profile")?.asString ?: "")
        } catch (ex: IllegalArgumentException) {
             FxLedProfile.RGB
        }
        // Without a colors array the loop is skipped and the palette is empty.
        val colorsList = json.get("colors")?.asJsonArray

        val paletteList = arrayListOf<FxColor>()
        colorsList?.forEach { colorElement ->
            val color = colorElement.asJsonObject
            val hexValue = color.get("color")?.asString
            val normalizedValues = JsonUtils.getInstance().gson.fromJson<List<FxColorNormalizedValue>>(
                color.get("normalized_values"),
                object : TypeToken<List<FxColorNormalizedValue>>() {}.type
            )
            // A color string takes precedence over the numeric components; without one, missing x,
            // y and z become 0 while w may stay null.
            val fxColor = hexValue?.let {
                ColorsUtils.getFxColorFromHexValue(it)
            }
                ?: FxColor(
                    x = color.get("x")?.asFloat ?: 0f,
                    y = color.get("y")?.asFloat ?: 0f,
                    z = color.get("z")?.asFloat ?: 0f,
                    w = color.get("w")?.asFloat,
                )
            fxColor.normalizedValues = normalizedValues
            // Any profile other than RGBW zeroes w, even when the JSON supplied it: w 0.4 under
            // RGB becomes 0.
            if (profile != FxLedProfile.RGBW) {
                fxColor.w = 0f
            }
            paletteList.add(fxColor)
        }

        return FxPalette(paletteList, profile)
    }
}
