/*
 * Carries a single boolean argument, isFromWifi, to this screen and converts it to and from a
 * Bundle or a SavedStateHandle under the same "isFromWifi" key. Both readers fall back to false
 * when the key is absent, which matches the constructor default, so a round trip through either
 * container gives back an equal instance.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class DorvonixMusicNetworkChooserFragmentArgs(
  val isFromWifi: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putBoolean("isFromWifi", this.isFromWifi)
    return __result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("isFromWifi", this.isFromWifi)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DorvonixMusicNetworkChooserFragmentArgs {
      // Sets the class loader before any read, so the bundle unparcels its contents with the
      // loader that loaded this class.
      bundle.classLoader = DorvonixMusicNetworkChooserFragmentArgs::class.java.classLoader
      val __isFromWifi : Boolean
      if (bundle.containsKey("isFromWifi")) {
        __isFromWifi = bundle.getBoolean("isFromWifi")
      } else {
        // A missing key gives false, so fromBundle(Bundle()) equals the default-constructed args.
        __isFromWifi = false
      }
      return DorvonixMusicNetworkChooserFragmentArgs(__isFromWifi)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DorvonixMusicNetworkChooserFragmentArgs {
      val __isFromWifi : Boolean?
      if (savedStateHandle.contains("isFromWifi")) {
        __isFromWifi = savedStateHandle["isFromWifi"]
        // If the key is present but holds null, the method throws instead of using the default,
        // because the property is a non-null Boolean. Only an absent key falls back to false.
        if (__isFromWifi == null) {
          throw IllegalArgumentException("Argument \"isFromWifi\" of type boolean does not support null values")
        }
      } else {
        __isFromWifi = false
      }
      return DorvonixMusicNetworkChooserFragmentArgs(__isFromWifi)
    }
  }
}
