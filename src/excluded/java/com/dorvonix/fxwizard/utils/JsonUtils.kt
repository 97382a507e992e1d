/*
 * Provides one lazily created shared Gson setup and a reader for bundled JSON text. Gson sends
 * FxPattern, FxAttribute and FxPalette through custom deserializers and also writes FxPattern with
 * a custom serializer. Reflective mapping of any other type covers only fields marked with Expose.
 */
package com.dorvonix.fxwizard.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dorvonix.fxwizard.model.shader.obj.FxAttribute
import com.dorvonix.fxwizard.model.shader.obj.FxPalette
import com.dorvonix.fxwizard.model.shader.obj.FxPattern

class JsonUtils {
    companion object {
        val instance: JsonUtils by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = JsonUtils()
    }

    // Gson instance
    var gson: Gson = GsonBuilder()
            .registerTypeAdapter(
                FxPattern::class.java,
                FxPatternDeserializer()
            )
            .registerTypeAdapter(
                FxAttribute::class.java,
                FxAttributeDeserializer()
            )
            .registerTypeAdapter(
                FxPalette::class.java,
                FxPaletteDeserializer()
            )
            .registerTypeAdapter(
                FxPattern::class.java,
                FxPatternSerializer()
            )
            .excludeFieldsWithoutExposeAnnotation()
            .create()

        /**
         * Looks fileName up on the class loader's resource path rather than in assets. Returns
         * null when the loader or the resource is missing, and closes the stream after decoding
         * every byte as UTF-8.
         */
        fun getJson(context: Context, fileName: String): String? {
            var json: String? = null
            val inputStream = context.classLoader?.getResourceAsStream(fileName)
            inputStream?.use { inputStream ->
                json = inputStream.readBytes().toString(Charsets.UTF_8)
            }
            return json
        }
}
