/*
 * Looks up a display name for an effect in a JSON asset keyed first by language code, then by
 * effect name. The asset is parsed once into nested maps, while get reads the current default
 * language on every call.
 */
package com.android.app.manager

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import org.json.JSONObject
import java.io.InputStreamReader
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EffectNameDataSource @Inject constructor(
    @ApplicationContext val context: Context
) {
    /**
     * Parsed on the first get call and kept afterwards; a missing or malformed asset makes that
     * call throw.
     */
    private val translations: Map<String, Map<String, String>> by lazy {
        val inputStream = context.assets.open("translations/translations.json")
        val reader = InputStreamReader(inputStream, Charsets.UTF_8)
        val jsonString = reader.buffered().use { it.readText() }

        val result = mutableMapOf<String, Map<String, String>>()
        val language_map = JSONObject(jsonString)
        val languages = language_map.keys()
        while (languages.hasNext()) {
            val language = languages.next()
            val translation = mutableMapOf<String, String>()
            val translationObject = language_map.getJSONObject(language)
            val translationKeys = translationObject.keys()
            while (translationKeys.hasNext()) {
                val translationKey = translationKeys.next()
                translation[translationKey] = translationObject.getString(translationKey)
            }
            result[language] = translation
        }

        result
    }

    fun get(effectName: String?): String {
        val language = Locale.getDefault().language
        // With language de and no matching entry, the input name is returned unchanged; null gives
        // an empty string.
        return translations[language]?.get(effectName) ?: effectName ?: ""
    }
}
