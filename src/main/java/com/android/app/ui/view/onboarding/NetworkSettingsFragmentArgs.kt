/*
 * Holds the two arguments of the network settings screen and converts them to and from a Bundle or
 * a SavedStateHandle under the keys "checkNetwork" and "errorMessage". Both readers fall back to
 * false and null when a key is absent, so a round trip through either form restores equal values.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NetworkSettingsFragmentArgs(
  val checkNetwork: Boolean = false,
  val errorMessage: String? = null,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("checkNetwork", this.checkNetwork)
    result.putString("errorMessage", this.errorMessage)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("checkNetwork", this.checkNetwork)
    result.set("errorMessage", this.errorMessage)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): NetworkSettingsFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = NetworkSettingsFragmentArgs::class.java.classLoader
      var _arg_checkNetwork : kotlin.Boolean
      // An absent key yields false, the same default the constructor declares.
      if (bundle.containsKey("checkNetwork")) {
        _arg_checkNetwork = bundle.getBoolean("checkNetwork")
      } else  {
        _arg_checkNetwork = false
      }
      var _arg_errorMessage : String?
      if (bundle.containsKey("errorMessage")) {
        _arg_errorMessage = bundle.getString("errorMessage")
      } else  {
        _arg_errorMessage = null
      }
      return NetworkSettingsFragmentArgs(_arg_checkNetwork, _arg_errorMessage)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NetworkSettingsFragmentArgs {
      // The local is nullable because reading a SavedStateHandle can return null. A key present
      // with a null value throws, while an absent key gives false.
      val __checkNetwork : kotlin.Boolean?
      if (savedStateHandle.contains("checkNetwork")) {
        __checkNetwork = savedStateHandle["checkNetwork"]
        if (__checkNetwork == null) {
          throw IllegalArgumentException("Argument \"checkNetwork\" of type boolean does not support null values")
        }
      } else  {
        __checkNetwork = false
      }
      val _arg_errorMessage : String?
      if (savedStateHandle.contains("errorMessage")) {
        // Unlike checkNetwork, a stored null is accepted here and passed through as a null
        // errorMessage.
        _arg_errorMessage = savedStateHandle["errorMessage"]
      } else  {
        _arg_errorMessage = null
      }
      return NetworkSettingsFragmentArgs(__checkNetwork, _arg_errorMessage)
    }
  }
}
