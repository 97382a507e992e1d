/*
 * Gson adapter that builds an FxAttribute from a JSON object. Every field is optional and comes
 * out null when absent. The "value" field is read according to "type": a number for "float", a
 * string for "color", and an FxPaletteValue for "palette". Any other or missing type leaves value
 * null.
 */
package com.dorvonix.fxwizard.utils

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dorvonix.fxwizard.model.shader.obj.FxAttribute
import com.dorvonix.fxwizard.model.shader.obj.FxAttributeGestureType
import com.dorvonix.fxwizard.model.shader.obj.FxPaletteValue
import java.lang.reflect.Type

class FxAttributeDeserializer: JsonDeserializer<FxAttribute> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FxAttribute {
        // A JSON element that is not an object fails this cast with an exception.
        val jsonObject = json as JsonObject
        val type: String? = jsonObject.get("type")?.asString
        val key: String? = jsonObject.get("key")?.asString
        val min: Double? = jsonObject.get("min")?.asDouble
        val max: Double? = jsonObject.get("max")?.asDouble
        val factor: Double? = jsonObject.get("factor")?.asDouble
        val iconType: String? = jsonObject.get("icon_type")?.asString
        var fxAttributeGestureType: FxAttributeGestureType
        try {
            // A missing gesture becomes an empty name, which enumValueOf rejects, so both missing
            // and unknown names fall back to none.
            fxAttributeGestureType =
                enumValueOf<FxAttributeGestureType>(json["gesture"]?.asString ?: "")
        } catch (invalidEnumException: IllegalArgumentException) {
            fxAttributeGestureType = FxAttributeGestureType.none
        }
        var value: Any? = null
        when (type) {
            "float" -> value = jsonObject.get("value")?.asDouble
            "color" -> value = jsonObject.get("value")?.asString
            "palette" -> value =
                jsonObject.get("value")
                    .run { Gson().fromJson(this, FxPaletteValue::class.java) }
        }
        return FxAttribute(
            type = type,
            key = key,
            value = value,
            min = min,
            max = max,
            factor = factor,
            iconType = iconType,
            gesture = fxAttributeGestureType
        )
    }
}
