/*
 * Builds a DorvonixDevice from device JSON with Gson, first expanding two fields that arrive as
 * JSON text inside a string. When "ledConfigurations" or "ledExtensions" holds a non-empty string,
 * that string is parsed as a list and stored on the same object under "ledConfigurationsList" or
 * "ledExtensionsList", and then the whole object is bound. If any step throws, the untouched input
 * is bound instead.
 */
package com.dorvonix.model.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dorvonix.extension.MappingUtils
import com.dorvonix.model.DorvonixDevice
import java.lang.reflect.Type

class DorvonixDeviceDeserializer : JsonDeserializer<DorvonixDevice>
{

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DorvonixDevice
    {
        val gson = Gson()
        try
        {
            val jsonObject = json?.asJsonObject
            if (jsonObject != null)
            {
                // Only a string primitive passes. A JSON null, number, array or object gives null,
                // which skips the expansion.
                val ledConfigurationJson =
                    jsonObject["ledConfigurations"]?.takeIf { !it.isJsonNull }
                        ?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
                        ?.takeIf { it.isString }?.asString

                if (ledConfigurationJson?.isNotEmpty() == true)
                {
                    // For example, the string "[1,2]" becomes a two-element list, and toJsonTree
                    // turns it back into a JSON array.
                    val ledConfigurations = MappingUtils.parseJson<List<*>>(
                        gson,
                        ledConfigurationJson,
                        List::class.java
                    )
                    // The list goes under a new key, and the original string field stays in the
                    // object.
                    if (ledConfigurations != null) jsonObject.add(
                        "ledConfigurationsList",
                        gson.toJsonTree(ledConfigurations)
                    )
                }

                val ledExtensionJson =
                    jsonObject["ledExtensions"]?.takeIf { !it.isJsonNull }
                        ?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
                        ?.takeIf { it.isString }?.asString

                if (ledExtensionJson?.isNotEmpty() == true)
                {
                    val ledExtensions = MappingUtils.parseJson<List<*>>(
                        gson,
                        ledExtensionJson,
                        List::class.java
                    )
                    if (ledExtensions != null) jsonObject.add(
                        "ledExtensionsList",
                        gson.toJsonTree(ledExtensions)
                    )
                }
            }
            // asJsonObject returns the input object itself rather than a copy, so the caller's
            // element also gains the added keys.
            return gson.fromJson(jsonObject, DorvonixDevice::class.java)
        } catch (e: Exception)
        {
            // This runs on the raw element, without the expanded list keys.
            return gson.fromJson(json, DorvonixDevice::class.java)
        }
    }

}
