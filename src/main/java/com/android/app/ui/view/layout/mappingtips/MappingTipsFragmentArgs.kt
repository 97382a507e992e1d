/*
 * Holds the three arguments of the mapping-tips screen and converts them to and from a Bundle and
 * a SavedStateHandle under the keys "dorvonixDeviceId", "isFromOnboardingMapping" and
 * "isAdvanced". The two from* readers are the inverse of the two to* writers. Because the writers
 * always store all three keys, a round trip takes the key-present branch for every field and gives
 * back equal args. The readers differ only in null handling: fromSavedStateHandle rejects a stored
 * null Boolean, and fromBundle cannot see one.
 */
package com.android.app.ui.view.layout.mappingtips

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Every field has a default, so a Bundle or SavedStateHandle missing a key still yields args; an
 * empty dorvonixDeviceId means none was passed.
 */
data class MappingTipsFragmentArgs(
    val dorvonixDeviceId: String = "",
    val isFromOnboardingMapping: Boolean = false,
    val isAdvanced: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MappingTipsFragmentArgs {
            // Sets the class loader the Bundle uses when it unparcels values, before any key is
            // read.
            bundle.classLoader = MappingTipsFragmentArgs::class.java.classLoader
            val __dorvonixDeviceId : String?
            if (bundle.containsKey("dorvonixDeviceId")) {
                __dorvonixDeviceId = bundle.getString("dorvonixDeviceId")
                // A key that is present but holds null throws, while an absent key falls back to
                // "". For example, putString("dorvonixDeviceId", null) fails, but an empty Bundle
                // yields "".
                if (__dorvonixDeviceId == null) {
                    throw IllegalArgumentException("Argument \"dorvonixDeviceId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __dorvonixDeviceId = ""
            }
            val __isFromOnboardingMapping : Boolean
            if (bundle.containsKey("isFromOnboardingMapping")) {
                // Bundle.getBoolean returns false when the stored value is not a Boolean, so a
                // mistyped entry reads the same as the default.
                __isFromOnboardingMapping = bundle.getBoolean("isFromOnboardingMapping")
            } else {
                __isFromOnboardingMapping = false
            }
            val __isAdvanced : Boolean
            if (bundle.containsKey("isAdvanced")) {
                __isAdvanced = bundle.getBoolean("isAdvanced")
            } else {
                __isAdvanced = false
            }
            return MappingTipsFragmentArgs(
                __dorvonixDeviceId,
                __isFromOnboardingMapping,
                __isAdvanced
            )
        }

        /**
         * Booleans are read as nullable here, so a present key holding null throws instead of
         * silently becoming false.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                MappingTipsFragmentArgs {
            val __dorvonixDeviceId : String?
            if (savedStateHandle.contains("dorvonixDeviceId")) {
                // The generic get infers String? from the declared type of the variable.
                __dorvonixDeviceId = savedStateHandle["dorvonixDeviceId"]
                if (__dorvonixDeviceId == null) {
                    throw IllegalArgumentException("Argument \"dorvonixDeviceId\" is marked as non-null but was passed a null value")
                }
            } else {
                __dorvonixDeviceId = ""
            }
            val __isFromOnboardingMapping : Boolean?
            if (savedStateHandle.contains("isFromOnboardingMapping")) {
                __isFromOnboardingMapping = savedStateHandle["isFromOnboardingMapping"]
                if (__isFromOnboardingMapping == null) {
                    throw IllegalArgumentException("Argument \"isFromOnboardingMapping\" of type boolean does not support null values")
                }
            } else {
                __isFromOnboardingMapping = false
            }
            val __isAdvanced : Boolean?
            if (savedStateHandle.contains("isAdvanced")) {
                __isAdvanced = savedStateHandle["isAdvanced"]
                if (__isAdvanced == null) {
                    throw IllegalArgumentException("Argument \"isAdvanced\" of type boolean does not support null values")
                }
            } else {
                __isAdvanced = false
            }
            return MappingTipsFragmentArgs(
                __dorvonixDeviceId,
                __isFromOnboardingMapping,
                __isAdvanced
            )
        }
    }

    /**
     * Writes every field, including an empty dorvonixDeviceId, so fromBundle gets back exactly
     * these values.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
        __result.putBoolean("isFromOnboardingMapping", this.isFromOnboardingMapping)
        __result.putBoolean("isAdvanced", this.isAdvanced)
        return __result
    }

    /**
     * Mirrors toBundle key for key, so fromSavedStateHandle restores these values without using
     * its defaults.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("dorvonixDeviceId", this.dorvonixDeviceId)
        __result.set("isFromOnboardingMapping", this.isFromOnboardingMapping)
        __result.set("isAdvanced", this.isAdvanced)
        return __result
    }
}
