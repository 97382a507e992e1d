/*
 * Carries one string argument, a device id, into a navigation destination and back out, writing it
 * to a Bundle or a SavedStateHandle under one shared key. Both readers follow the same rule: a
 * missing key yields the empty-string default, while a key that is present but holds null is
 * rejected with IllegalArgumentException.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class DorvonixSquaresPhysicalSetupFragmentArgs(
    val dorvonixDeviceId: String = ""
) : NavArgs {
    /**
     * The id is written even when it is the empty default, so fromBundle finds the key and a round
     * trip gives back an equal object.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("dorvonixDeviceId", this.dorvonixDeviceId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DorvonixSquaresPhysicalSetupFragmentArgs {
            bundle.classLoader = DorvonixSquaresPhysicalSetupFragmentArgs::class.java.classLoader
            val __dorvonixDeviceId : String
            if (bundle.containsKey("dorvonixDeviceId")) {
                // A key stored with a null value, as after putString(key, null), ends up here and
                // throws instead of falling back to the empty default.
                __dorvonixDeviceId = bundle.getString("dorvonixDeviceId") ?: throw IllegalArgumentException("Argument \"dorvonixDeviceId\" is marked as non-null but was passed a null value.")
            } else {
                __dorvonixDeviceId = ""
            }
            return DorvonixSquaresPhysicalSetupFragmentArgs(__dorvonixDeviceId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DorvonixSquaresPhysicalSetupFragmentArgs {
            val __dorvonixDeviceId : String?
            if (savedStateHandle.contains("dorvonixDeviceId")) {
                __dorvonixDeviceId = savedStateHandle["dorvonixDeviceId"]
                if (__dorvonixDeviceId == null) {
                    throw IllegalArgumentException("Argument \"dorvonixDeviceId\" is marked as non-null but was passed a null value")
                }
            } else {
                __dorvonixDeviceId = ""
            }
            return DorvonixSquaresPhysicalSetupFragmentArgs(__dorvonixDeviceId)
        }
    }
}
