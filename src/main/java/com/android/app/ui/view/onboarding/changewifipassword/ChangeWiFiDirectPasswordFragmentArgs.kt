/*
 * Carries the optional changeThroughBluetooth flag for the change-WiFi-Direct-password screen and
 * converts it to and from a Bundle or a SavedStateHandle. The stored key is snake_case,
 * change_through_bluetooth, not the camelCase property name. Any code that writes this argument by
 * hand must use that exact key, or the readers will fall back to false. A missing key gives false
 * on both read paths, while an explicit null in a SavedStateHandle is rejected.
 */
package com.android.app.ui.view.onboarding.changewifipassword

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ChangeWiFiDirectPasswordFragmentArgs(
    val changeThroughBluetooth: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key differs from the property name, so the argument cannot be looked up by the
        // property name.
        result.putBoolean("change_through_bluetooth", this.changeThroughBluetooth)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["change_through_bluetooth"] = this.changeThroughBluetooth
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeWiFiDirectPasswordFragmentArgs {
            // The bundle's class loader is pointed at this class before any value is read.
            bundle.classLoader = ChangeWiFiDirectPasswordFragmentArgs::class.java.classLoader
            val _changeThroughBluetooth : Boolean
            // Checking for the key first lets an absent argument take the false default instead of
            // reading an unset value.
            if (bundle.containsKey("change_through_bluetooth")) {
                _changeThroughBluetooth = bundle.getBoolean("change_through_bluetooth")
            } else {
                _changeThroughBluetooth = false
            }
            return ChangeWiFiDirectPasswordFragmentArgs(_changeThroughBluetooth)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ChangeWiFiDirectPasswordFragmentArgs {
            val _changeThroughBluetooth : Boolean?
            if (savedStateHandle.contains("change_through_bluetooth")) {
                _changeThroughBluetooth = savedStateHandle["change_through_bluetooth"]
                // A stored null is an error here, not a default. For example, a handle with
                // change_through_bluetooth set to null throws, while a handle with no such key
                // gives false.
                if (_changeThroughBluetooth == null) {
                    throw IllegalArgumentException("Argument \"change_through_bluetooth\" of type " +
                            "boolean does not support null values")
                }
            } else {
                _changeThroughBluetooth = false
            }
            return ChangeWiFiDirectPasswordFragmentArgs(_changeThroughBluetooth)
        }
    }
}
