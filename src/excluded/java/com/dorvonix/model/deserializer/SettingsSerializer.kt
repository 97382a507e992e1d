package com.dorvonix.model.deserializer

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.dorvonix.model.Setting
import com.dorvonix.util.GsonSingleton
import java.lang.reflect.Type

/**
 * Emits one defaultValue key whose JSON type follows the setting type: a string for "text",
 * otherwise the numeric defaultValue.
 */
class SettingsSerializer : JsonSerializer<Setting?> {

    override fun serialize(src: Setting?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val settingJson = JsonParser.parseString(
            GsonSingleton.instanceForDorvonixDevice.toJson(
                src
            )
        ).asJsonObject
        try {
            // Remove the serialized default values from the original JsonObject
            settingJson.remove("defaultValue")
            settingJson.remove("defaultStringValue")
            // Add defaultValue with the actual value based on its type
            if (src?.type != "text") {
                // For numeric or non-string types
                settingJson.add("defaultValue", JsonPrimitive(src?.defaultValue))
            } else {
                // For string types
                settingJson.add("defaultValue", JsonPrimitive(src.defaultStringValue))
            }
        } catch (e: Throwable) {
            // On failure the setting is returned without a defaultValue
        }

        // defaultStringValue is never emitted under its own key; it survives only as defaultValue
        // for text settings.
        return settingJson
    }
}
