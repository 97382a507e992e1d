/*
 * Carries a single device id string between navigation destinations, writing it to a Bundle or a
 * SavedStateHandle and reading it back under the same "dorvonixDeviceId" key. Because the write
 * methods and read factories share that key, toBundle followed by fromBundle yields an equal
 * instance. Reading treats an absent key as the default empty string but rejects a key that is
 * present with a null value.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 1)
public data class DorvonixSquaresMappingSetupsFragmentArgs(
  public val dorvonixDeviceId: String = ""
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["dorvonixDeviceId"] = this.dorvonixDeviceId
    return result
  }


  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DorvonixSquaresMappingSetupsFragmentArgs {
      bundle.classLoader = DorvonixSquaresMappingSetupsFragmentArgs::class.java.classLoader
      val __dorvonixDeviceId : String?
      if (bundle.containsKey("dorvonixDeviceId")) {
        __dorvonixDeviceId = bundle.getString("dorvonixDeviceId")
        if (__dorvonixDeviceId == null) {
          // A key that holds null throws here instead of falling back to the empty default.
          throw IllegalArgumentException("Argument \"dorvonixDeviceId\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key is not an error; this value matches the constructor's empty-string
        // default.
        __dorvonixDeviceId = ""
      }
      return DorvonixSquaresMappingSetupsFragmentArgs(__dorvonixDeviceId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DorvonixSquaresMappingSetupsFragmentArgs {
      val __dorvonixDeviceId : String?
      if (savedStateHandle.contains("dorvonixDeviceId")) {
        __dorvonixDeviceId = savedStateHandle["dorvonixDeviceId"]
        if (__dorvonixDeviceId == null) {
          throw IllegalArgumentException("Argument \"dorvonixDeviceId\" is marked as non-null but was passed a null value")
        }
      } else {
        __dorvonixDeviceId = ""
      }
      return DorvonixSquaresMappingSetupsFragmentArgs(__dorvonixDeviceId)
    }
  }
}
