/*
 * Carries the one optional ignoreConfigurations flag for the onboarding name screen and converts
 * it to and from a Bundle or a SavedStateHandle under a single string key. Both read paths return
 * false when the key is absent, so a screen opened with no arguments acts as if the flag were off.
 * The writers and readers must use the same key: renaming it on one side only would make every
 * read fall back to false without any error.
 */
package com.android.app.ui.view.onboarding.changename

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * The default of false matches the fallback in both readers, so a missing argument and a
 * default-constructed instance are equal.
 */
data class OnBoardingNameFragmentArgs(
    val ignoreConfigurations: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("ignoreConfigurations", this.ignoreConfigurations)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["ignoreConfigurations"] = this.ignoreConfigurations
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnBoardingNameFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = OnBoardingNameFragmentArgs::class.java.classLoader
            val _ignoreConfigurations : Boolean
            // An absent key and a stored false both end up as false, so callers cannot tell the
            // two cases apart.
            if (bundle.containsKey("ignoreConfigurations")) {
                _ignoreConfigurations = bundle.getBoolean("ignoreConfigurations")
            } else {
                _ignoreConfigurations = false
            }
            return OnBoardingNameFragmentArgs(_ignoreConfigurations)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                OnBoardingNameFragmentArgs {
            val _ignoreConfigurations : Boolean?
            if (savedStateHandle.contains("ignoreConfigurations")) {
                _ignoreConfigurations = savedStateHandle["ignoreConfigurations"]
                // Unlike the Bundle path, a SavedStateHandle can hold an explicit null under the
                // key, and that case throws instead of defaulting. For example, a handle with no
                // key gives false, but a handle with ignoreConfigurations set to null throws
                // IllegalArgumentException.
                if (_ignoreConfigurations == null) {
                    throw IllegalArgumentException("Argument \"ignoreConfigurations\" of type " +
                            "boolean does not support null values")
                }
            } else {
                _ignoreConfigurations = false
            }
            return OnBoardingNameFragmentArgs(_ignoreConfigurations)
        }
    }
}
