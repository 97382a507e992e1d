/*
 * Holds three navigation arguments for the wrong-network message screen and converts them to and
 * from a Bundle or a SavedStateHandle under the same string keys. The two writers store every
 * field. The two readers read each key back and use the constructor defaults (null, null, false)
 * when a key is absent, so a write followed by a read gives an equal object. The key strings must
 * stay identical across all four methods.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WrongNetworkMessageFragmentArgs(
        val finalSSID: String? = null,
        val dorvonixName: String? = null,
        val checkConnection: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("finalSSID", this.finalSSID)
        result.putString("dorvonixName", this.dorvonixName)
        result.putBoolean("checkConnection", this.checkConnection)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("finalSSID", this.finalSSID)
        result.set("dorvonixName", this.dorvonixName)
        result.set("checkConnection", this.checkConnection)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WrongNetworkMessageFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.setClassLoader(WrongNetworkMessageFragmentArgs::class.java.classLoader)
            val __finalSSID : String?
            if (bundle.containsKey("finalSSID")) {
                __finalSSID = bundle.getString("finalSSID")
            } else {
                __finalSSID = null
            }
            val __dorvonixName : String?
            if (bundle.containsKey("dorvonixName")) {
                __dorvonixName = bundle.getString("dorvonixName")
            } else {
                __dorvonixName = null
            }
            val __checkConnection : Boolean
            // An absent key yields false, the same as the constructor default; a present key is
            // read with getBoolean.
            if (bundle.containsKey("checkConnection")) {
                __checkConnection = bundle.getBoolean("checkConnection")
            } else {
                __checkConnection = false
            }
            return WrongNetworkMessageFragmentArgs(__finalSSID, __dorvonixName, __checkConnection)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                WrongNetworkMessageFragmentArgs {
            val __finalSSID : String?
            if (savedStateHandle.contains("finalSSID")) {
                // For the two strings, a key stored with null and a missing key both end up as
                // null.
                __finalSSID = savedStateHandle.get<String?>("finalSSID")
            } else {
                __finalSSID = null
            }
            val __dorvonixName : String?
            if (savedStateHandle.contains("dorvonixName")) {
                __dorvonixName = savedStateHandle.get<String?>("dorvonixName")
            } else {
                __dorvonixName = null
            }
            // This is nullable here, unlike in fromBundle, because a SavedStateHandle can hold an
            // explicit null. A handle with checkConnection set to null throws, while a handle
            // without that key gives false.
            val __checkConnection : Boolean?
            if (savedStateHandle.contains("checkConnection")) {
                __checkConnection = savedStateHandle.get<Boolean?>("checkConnection")
                if (__checkConnection == null) {
                    throw IllegalArgumentException("Argument \"checkConnection\" of type boolean does not support null values")
                }
            } else {
                __checkConnection = false
            }
            // By this point __checkConnection has been smart-cast to a non-null Boolean, so it can
            // be passed to the non-null parameter.
            return WrongNetworkMessageFragmentArgs(__finalSSID, __dorvonixName, __checkConnection)
        }
    }
}
