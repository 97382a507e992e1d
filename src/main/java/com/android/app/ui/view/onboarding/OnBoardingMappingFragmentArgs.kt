/*
 * Carries the single dorvonixDeviceId navigation argument for the mapping screen and converts it
 * to and from a Bundle or SavedStateHandle under the same key. Both readers treat an absent key as
 * an empty string but reject a key present with a null value, so a round trip through toBundle
 * then fromBundle yields an equal instance.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
public data class OnBoardingMappingFragmentArgs(
    public val dorvonixDeviceId: String = ""
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("dorvonixDeviceId", this.dorvonixDeviceId)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): OnBoardingMappingFragmentArgs {
            bundle.classLoader = OnBoardingMappingFragmentArgs::class.java.classLoader
            val __dorvonixDeviceId : String?
            if (bundle.containsKey("dorvonixDeviceId")) {
                __dorvonixDeviceId = bundle.getString("dorvonixDeviceId")
                // Example: a bundle with the key mapped to null throws here, while an empty bundle
                // takes the else branch and yields an empty id.
                if (__dorvonixDeviceId == null) {
                    throw IllegalArgumentException("Argument \"dorvonixDeviceId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __dorvonixDeviceId = ""
            }
            return OnBoardingMappingFragmentArgs(__dorvonixDeviceId)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OnBoardingMappingFragmentArgs {
            val __dorvonixDeviceId : String?
            if (savedStateHandle.contains("dorvonixDeviceId")) {
                // Indexing the handle reads the stored value; a stored null is rejected just as in
                // fromBundle.
                __dorvonixDeviceId = savedStateHandle["dorvonixDeviceId"]
                if (__dorvonixDeviceId == null) {
                    throw IllegalArgumentException("Argument \"dorvonixDeviceId\" is marked as non-null but was passed a null value")
                }
            } else {
                __dorvonixDeviceId = ""
            }
            return OnBoardingMappingFragmentArgs(__dorvonixDeviceId)
        }
    }
}
