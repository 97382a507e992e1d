/*
 * Builds a Lamp from JSON with a plain Gson. If binding throws anything, it returns a default
 * Lamp() instead of failing.
 */
package com.dorvonix.model.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dorvonix.model.Lamp
import java.lang.reflect.Type

class LampsDeserializer : JsonDeserializer<Lamp>
{

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Lamp
    {
        return try
        {
            // A new Gson() carries none of the custom adapters.
            Gson().fromJson(json, Lamp::class.java)
        }
        catch (_: Throwable)
        {
            Lamp()
        }
    }

}
