/*
 * Builds a Setting so that a non-numeric default survives as text. A deep copy drops a string
 * "defaultValue" that is not an integer, so "abc" is removed but "42" is kept, and Gson then never
 * sees text for the numeric field. The untouched input afterwards puts any non-empty default into
 * defaultStringValue.
 */
package com.dorvonix.model.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dorvonix.model.Setting
import java.lang.reflect.Type

class SettingsDeserializer : JsonDeserializer<Setting>
{

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Setting
    {
        val parseJson = if (json != null && json.isJsonObject) json.asJsonObject.deepCopy() else null
        val rawDefault = parseJson?.get("defaultValue")
        if (rawDefault != null && rawDefault.isJsonPrimitive && rawDefault.asJsonPrimitive.isString &&
            rawDefault.asString.toIntOrNull() == null) {
            parseJson?.remove("defaultValue")
        }
        val setting = Gson().fromJson(parseJson ?: json, Setting::class.java)
        val jsonObject = json?.asJsonObject
        if (jsonObject != null && jsonObject.has("defaultValue")) {
            val defaultValueJson = jsonObject["defaultValue"]
            // A numeric default such as 5 also comes out here as the string "5".
            val stringValue = defaultValueJson.takeIf { it?.isJsonNull == false }?.asString
            if (stringValue != null && stringValue.isNotEmpty()) {
                setting.defaultStringValue = stringValue
            }
        }
        return setting
    }

}
