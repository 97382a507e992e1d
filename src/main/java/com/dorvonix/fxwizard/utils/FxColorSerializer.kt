/*
 * Serializes an FxColor with a fresh default Gson, so this serializer is not re-entered. It then
 * removes the x, y, z and w channel keys, leaving only FxColor's other fields in the output.
 */
package com.dorvonix.fxwizard.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.dorvonix.fxwizard.model.shader.obj.FxColor
import java.lang.reflect.Type

class FxColorSerializer : JsonSerializer<FxColor> {
    override fun serialize(
        src: FxColor?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val json = Gson().toJsonTree(src)
        json.run {
            asJsonObject.remove("x")
            asJsonObject.remove("y")
            asJsonObject.remove("z")
            asJsonObject.remove("w")
        }
        return json
    }
}
