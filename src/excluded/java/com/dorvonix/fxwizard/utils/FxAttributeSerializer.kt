/*
 * Serializes an FxAttribute with a fresh default Gson, which has no serializer registered and so
 * does not recurse into this one. It then strips the range, factor, icon and gesture keys, so the
 * JSON keeps only fields such as type, key and value.
 */
package com.dorvonix.fxwizard.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.dorvonix.fxwizard.model.shader.obj.FxAttribute
import java.lang.reflect.Type

class FxAttributeSerializer : JsonSerializer<FxAttribute> {
    override fun serialize(
        src: FxAttribute?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val json = Gson().toJsonTree(src)
        json.run {
            asJsonObject.remove("max")
            asJsonObject.remove("min")
            asJsonObject.remove("factor")
            asJsonObject.remove("icon_type")
            asJsonObject.remove("gesture")
        }
        return json
    }
}
