/*
 * Holds effect-name translations keyed by language code, then by original name, read once from a
 * JSON asset on first access.
 */
package com.dorvonix.core.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvonix.DorvonixApplication
import java.io.InputStream

object LocalizedEffectNamesManager {

     /**
      * A lazy initializer that throws is run again on the next access.
      */
     val translations: Map<String, Map<String, String>> by lazy {
        val inputStream: InputStream = DorvonixApplication.instance.applicationContext.assets.open("translations/translations.json")
        val jsonString = inputStream.bufferedReader().use { it.readText() }
        val mapType = object : TypeToken<Map<String, Map<String, String>>>() {}.type
        Gson().fromJson(jsonString, mapType)
    }

}
