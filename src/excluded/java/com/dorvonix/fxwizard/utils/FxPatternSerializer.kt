/*
 * Writes an FxPattern to JSON with a Gson built on each call that applies the attribute and color
 * serializers. It then makes sure the attributes are emitted as an array.
 */
package com.dorvonix.fxwizard.utils

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.dorvonix.fxwizard.model.shader.obj.FxAttribute
import com.dorvonix.fxwizard.model.shader.obj.FxColor
import com.dorvonix.fxwizard.model.shader.obj.FxPattern
import java.lang.reflect.Type

class FxPatternSerializer : JsonSerializer<FxPattern> {
    override fun serialize(
        src: FxPattern?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // FxPatternSerializer is not registered on this builder, so the pattern is serialized by
        // reflection instead of calling back into this method.
        val gson = GsonBuilder()
            .registerTypeAdapter(FxAttribute::class.java, FxAttributeSerializer())
            .registerTypeAdapter(FxColor::class.java, FxColorSerializer())
            .create()
        val jsonObject: JsonObject = gson.toJsonTree(src).asJsonObject

        // When the reflected attributes field is an object or is missing, it is replaced by
        // attributesList, which is the array form the deserializer also accepts.
        if (jsonObject.get("attributes") !is JsonArray) {
            jsonObject.add("attributes", gson.toJsonTree(src?.attributesList))
        }

        return jsonObject
    }
}
