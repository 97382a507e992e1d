/*
 * Holds the error screen's four navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle, using the same four string keys in every direction. errorMessage and
 * errorTitle are required, while wifiName falls back to null and backToNetworkSettings to true
 * when their keys are absent. Both readers throw IllegalArgumentException when a required key is
 * missing, so callers must write both ints.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ErrorMessageFragmentArgs(
  val errorMessage: Int,
  val errorTitle: Int,
  val wifiName: String? = null,
  val backToNetworkSettings: Boolean = true,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("errorMessage", this.errorMessage)
    result.putInt("errorTitle", this.errorTitle)
    // A null name is still stored under its key, so fromBundle finds the key and reads null back.
    result.putString("wifiName", this.wifiName)
    result.putBoolean("backToNetworkSettings", this.backToNetworkSettings)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("errorMessage", this.errorMessage)
    result.set("errorTitle", this.errorTitle)
    // Like the Bundle version, a null name is stored as a present key holding null, which
    // fromSavedStateHandle accepts.
    result.set("wifiName", this.wifiName)
    result.set("backToNetworkSettings", this.backToNetworkSettings)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ErrorMessageFragmentArgs {
      // The bundle's class loader is set before any value is read from it.
      bundle.classLoader = ErrorMessageFragmentArgs::class.java.classLoader
      val __errorMessage : Int
      if (bundle.containsKey("errorMessage")) {
        // If the key exists but holds null or a non-Int value, Bundle.getInt returns 0 instead of
        // failing, so the argument becomes resource id 0.
        __errorMessage = bundle.getInt("errorMessage")
      } else {
        throw IllegalArgumentException("Required argument \"errorMessage\" is missing and does not have an android:defaultValue")
      }
      val __errorTitle : Int
      if (bundle.containsKey("errorTitle")) {
        __errorTitle = bundle.getInt("errorTitle")
      } else {
        throw IllegalArgumentException("Required argument \"errorTitle\" is missing and does not have an android:defaultValue")
      }
      val __wifiName : String?
      if (bundle.containsKey("wifiName")) {
        // A present key holding null gives null here, the same result as an absent key.
        __wifiName = bundle.getString("wifiName")
      } else {
        __wifiName = null
      }
      val __backToNetworkSettings : Boolean
      if (bundle.containsKey("backToNetworkSettings")) {
        __backToNetworkSettings = bundle.getBoolean("backToNetworkSettings")
      } else {
        // This matches the constructor default, so a bundle without the key round-trips to true.
        __backToNetworkSettings = true
      }
      return ErrorMessageFragmentArgs(__errorMessage, __errorTitle, __wifiName, __backToNetworkSettings)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ErrorMessageFragmentArgs {
      val __errorMessage : Int?
      if (savedStateHandle.contains("errorMessage")) {
        __errorMessage = savedStateHandle["errorMessage"]
        // Unlike fromBundle, a present key holding null is rejected here. For example,
        // errorMessage set to null throws, where fromBundle would yield 0.
        if (__errorMessage == null) {
          throw IllegalArgumentException("Argument \"errorMessage\" of type reference does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"errorMessage\" is missing and does not have an android:defaultValue")
      }
      val __errorTitle : Int?
      if (savedStateHandle.contains("errorTitle")) {
        __errorTitle = savedStateHandle["errorTitle"]
        if (__errorTitle == null) {
          throw IllegalArgumentException("Argument \"errorTitle\" of type reference does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"errorTitle\" is missing and does not have an android:defaultValue")
      }
      val __wifiName : String?
      if (savedStateHandle.contains("wifiName")) {
        __wifiName = savedStateHandle["wifiName"]
      } else {
        __wifiName = null
      }
      val __backToNetworkSettings : Boolean?
      if (savedStateHandle.contains("backToNetworkSettings")) {
        __backToNetworkSettings = savedStateHandle["backToNetworkSettings"]
        // Only an absent key falls back to true; a key explicitly holding null throws instead.
        if (__backToNetworkSettings == null) {
          throw IllegalArgumentException("Argument \"backToNetworkSettings\" of type boolean does not support null values")
        }
      } else {
        __backToNetworkSettings = true
      }
      // The required ints were checked for null above, so they are passed on as non-null values.
      return ErrorMessageFragmentArgs(__errorMessage, __errorTitle, __wifiName, __backToNetworkSettings)
    }
  }
}
