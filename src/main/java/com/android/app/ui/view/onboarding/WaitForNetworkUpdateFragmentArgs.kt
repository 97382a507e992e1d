/*
 * Carries five navigation arguments for the wait-for-network-update screen and converts them to
 * and from a Bundle or a SavedStateHandle under the same string keys. Each reader falls back to
 * the constructor default when a key is absent: null for the three strings, false for
 * checkConnection and true for backToNetworkSettings. The key strings must match across all four
 * methods, because a key spelled differently in a writer and its reader silently yields the
 * default.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WaitForNetworkUpdateFragmentArgs(
        val finalSSID: String? = null,
        val dorvonixName: String? = null,
        val dorvonixBssid: String? = null,
        val checkConnection: Boolean = false,
        val backToNetworkSettings: Boolean = true
) : NavArgs {
    /**
     * Writes every field, nulls included, so the Bundle always holds all five keys and fromBundle
     * reads the stored values instead of defaults.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("finalSSID", this.finalSSID)
        result.putString("dorvonixName", this.dorvonixName)
        result.putString("dorvonixBssid", this.dorvonixBssid)
        result.putBoolean("checkConnection", this.checkConnection)
        result.putBoolean("backToNetworkSettings", this.backToNetworkSettings)
        return result
    }

    /**
     * Mirrors toBundle, storing the Booleans boxed under the same keys that fromSavedStateHandle
     * checks.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("finalSSID", this.finalSSID)
        result.set("dorvonixName", this.dorvonixName)
        result.set("dorvonixBssid", this.dorvonixBssid)
        result.set("checkConnection", this.checkConnection)
        result.set("backToNetworkSettings", this.backToNetworkSettings)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WaitForNetworkUpdateFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.setClassLoader(WaitForNetworkUpdateFragmentArgs::class.java.classLoader)
            // For the strings, a missing key and a key mapped to null both give null; for the
            // Booleans only a missing key gives the default, so an empty Bundle yields
            // checkConnection false and backToNetworkSettings true.
            return WaitForNetworkUpdateFragmentArgs(
                finalSSID = if (bundle.containsKey("finalSSID")) {
                    bundle.getString("finalSSID")
                } else {
                    null
                },
                dorvonixName = if (bundle.containsKey("dorvonixName")) {
                    bundle.getString("dorvonixName")
                } else {
                    null
                },
                dorvonixBssid = if (bundle.containsKey("dorvonixBssid")) {
                    bundle.getString("dorvonixBssid")
                } else {
                    null
                },
                checkConnection = if (bundle.containsKey("checkConnection")) bundle.getBoolean("checkConnection") else false,
                backToNetworkSettings = if (bundle.containsKey("backToNetworkSettings")) bundle.getBoolean("backToNetworkSettings") else true
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WaitForNetworkUpdateFragmentArgs {
            // Unlike fromBundle, a Boolean key that is present but holds null throws
            // IllegalArgumentException instead of falling back, while a string key holding null
            // still gives null.
            return WaitForNetworkUpdateFragmentArgs(
                finalSSID = if (savedStateHandle.contains("finalSSID")) {
                    savedStateHandle["finalSSID"]
                } else {
                    null
                },
                dorvonixName = if (savedStateHandle.contains("dorvonixName")) {
                    savedStateHandle["dorvonixName"]
                } else {
                    null
                },
                dorvonixBssid = if (savedStateHandle.contains("dorvonixBssid")) {
                    savedStateHandle["dorvonixBssid"]
                } else {
                    null
                },
                checkConnection = if (savedStateHandle.contains("checkConnection")) {
                    // The throw is reached only when the key exists with a null value, since the
                    // absent case is handled by contains above.
                    savedStateHandle["checkConnection"] ?: throw IllegalArgumentException("Argument \"checkConnection\" of type boolean does not support null values")
                } else {
                    false
                },
                backToNetworkSettings = if (savedStateHandle.contains("backToNetworkSettings")) {
                    savedStateHandle["backToNetworkSettings"] ?: throw IllegalArgumentException("Argument \"backToNetworkSettings\" of type boolean does not support null values")
                } else {
                    true
                }
            )
        }
    }
}
