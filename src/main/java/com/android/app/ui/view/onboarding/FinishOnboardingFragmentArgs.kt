/*
 * Carries this screen's navigation argument, a single device id string, between a Bundle or
 * SavedStateHandle and a typed object. Both readers return "" when the key is absent and throw
 * when the key is present but holds null.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The default "" is used whenever the key is missing, so callers cannot tell a missing id from an
 * empty one.
 */
data class FinishOnboardingFragmentArgs(
    val dorvonixDeviceId: String = "",
) : NavArgs {
    @Suppress("CyclomaticComplexMethod")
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
        fun fromBundle(bundle: Bundle): FinishOnboardingFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = FinishOnboardingFragmentArgs::class.java.classLoader
            val __dorvonixDeviceId : String?
            if (bundle.containsKey("dorvonixDeviceId")) {
                __dorvonixDeviceId = bundle.getString("dorvonixDeviceId")
                // A key that is present but null is rejected rather than replaced with the
                // default.
                if (__dorvonixDeviceId == null) {
                    throw IllegalArgumentException(
                        "Argument \"dorvonixDeviceId\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key falls back to the same "" as the constructor default.
                __dorvonixDeviceId = ""
            }
            return FinishOnboardingFragmentArgs(__dorvonixDeviceId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FinishOnboardingFragmentArgs {
            val __dorvonixDeviceId : String?
            if (savedStateHandle.contains("dorvonixDeviceId")) {
                // Same rules as fromBundle, applied to a SavedStateHandle.
                __dorvonixDeviceId = savedStateHandle["dorvonixDeviceId"]
                if (__dorvonixDeviceId == null) {
                    throw IllegalArgumentException("Argument \"dorvonixDeviceId\" is marked as non-null but was passed a null value")
                }
            } else {
                __dorvonixDeviceId = ""
            }
            return FinishOnboardingFragmentArgs(__dorvonixDeviceId)
        }
    }
}
