/*
 * Maps a driver uuid to a display name, loading the whole map from the drivers.json asset on the
 * first lookup or whenever the map is empty. Lookups and reloads both run in synchronized blocks
 * on the same lock value, and a uuid with no entry yields a placeholder string resource.
 */
package com.dorvonix.core.manager

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dorvonix.R
import com.dorvonix.extension.MappingUtils
import com.dorvonix.util.FileUtils

object MusicDriversManager {
    private val musicDrivers: MutableMap<String, String> = mutableMapOf()

    private const val lock: Boolean = true

    fun getMusicDriverName(context: Context, uuid: String): String {
        if (musicDrivers.isEmpty()) {
            initDrivers(context = context)
        }
        var result = ""
        synchronized(lock) {
            result = musicDrivers[uuid] ?: context.getString(R.string.missing_music_driver_placeholder)
        }
        return result
    }

    fun initDrivers(context: Context) {
        synchronized(lock) {
            try {
                val uuidText = FileUtils().readFileFromAssets(context, "drivers.json")
                val type = object : TypeToken<HashMap<String, String>>() {}.type
                // The map is cleared before parsing, so a parse that fails or returns null leaves
                // it empty and the next lookup tries loading again.
                musicDrivers.clear()
                val driversMap: Map<String, String>? = MappingUtils.parseJson(uuidText, type) as Map<String, String>?
                driversMap?.let {
                    musicDrivers.putAll(driversMap)
                }
            } catch (e: Exception) {
            }
        }
    }
}
