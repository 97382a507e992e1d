/*
 * Holds the device id argument for the add-more-panels screen and converts it to and from a Bundle
 * or SavedStateHandle under the key "dorvonixDeviceId". Both readers use the empty-string default
 * when the key is missing, but reject a key that is present with a null value.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class DorvonixSquaresAddMorePanelsFragmentArgs(
  val dorvonixDeviceId: String = "",
) : NavArgs {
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
    fun fromBundle(bundle: Bundle): DorvonixSquaresAddMorePanelsFragmentArgs {
      // Sets the bundle's class loader before reading, so any values unparceled from it resolve
      // classes through this class's loader.
      bundle.classLoader = DorvonixSquaresAddMorePanelsFragmentArgs::class.java.classLoader
      val __dorvonixDeviceId : String?
      if (bundle.containsKey("dorvonixDeviceId")) {
        __dorvonixDeviceId = bundle.getString("dorvonixDeviceId")
        // A present-but-null key throws instead of using the default; for example,
        // putString("dorvonixDeviceId", null) fails here, while omitting the key gives "".
        if (__dorvonixDeviceId == null) {
          throw IllegalArgumentException("Argument \"dorvonixDeviceId\" is marked as non-null but was passed a null value.")
        }
      } else {
        __dorvonixDeviceId = ""
      }
      return DorvonixSquaresAddMorePanelsFragmentArgs(__dorvonixDeviceId)
    }

    @JvmStatic
    /**
    * @param savedStateHandle SavedStateHandle of the destination's entry
    */
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DorvonixSquaresAddMorePanelsFragmentArgs {
      // Applies the same default and null rule as fromBundle, so both argument sources behave
      // alike.
      val __dorvonixDeviceId : String?
      if (savedStateHandle.contains("dorvonixDeviceId")) {
        __dorvonixDeviceId = savedStateHandle["dorvonixDeviceId"]
        if (__dorvonixDeviceId == null) {
          throw IllegalArgumentException("Argument \"dorvonixDeviceId\" is marked as non-null but was passed a null value")
        }
      } else {
        __dorvonixDeviceId = ""
      }
      return DorvonixSquaresAddMorePanelsFragmentArgs(__dorvonixDeviceId)
    }
  }
}
