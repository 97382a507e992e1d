/*
 * Keeps a list of network names as JSON under the K_SSID_LAST_LIST key of the Wifi preferences
 * store and reads it back into a list.
 */
package com.dorvonix.core.manager

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dorvonix.extension.MappingUtils

class SsidNetworksManager {

    companion object {
        /**
         * When parsing yields null, an empty list is returned instead.
         */
        fun getSSidList(context: Context?): List<String> {
            return MappingUtils.parseJson(
                RegistryManager.getInstance().getRegistryValue(
                    context,
                    "K_SSID_LAST_LIST",
                    RegistryManager.SharedPrefsType.Wifi
                ), object : TypeToken<List<String>>() {}.type
            ) as List<String>? ?: listOf()
        }

        fun saveSSidList(context: Context?, ssidList: List<String>) {
            // A null JSON result is stored as an empty string.
            val ssidListString = MappingUtils.toJson(ssidList) ?: ""
            RegistryManager.getInstance().setRegistryValue(
                context,
                "K_SSID_LAST_LIST",
                ssidListString,
                RegistryManager.SharedPrefsType.Wifi
            )
        }
    }
}
