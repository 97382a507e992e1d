/*
 * Holds the two arguments of the choose-mapping destination and converts them in both directions,
 * to and from a Bundle or a SavedStateHandle. The to-methods write each field under its own name.
 * The from-methods read the same keys back, use the constructor defaults for absent keys, and
 * reject a device id key that is present with a null value.
 */
package com.android.app.ui.view.layout.mappingchoose

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class ChooseMappingFragmentArgs(
  public val dorvonixDeviceId: String = "",
  public val isFromOnboardingMapping: Boolean = false,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
    result.putBoolean("isFromOnboardingMapping", this.isFromOnboardingMapping)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("dorvonixDeviceId", this.dorvonixDeviceId)
    result.set("isFromOnboardingMapping", this.isFromOnboardingMapping)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ChooseMappingFragmentArgs {
      // Gives the bundle this class's loader before any read, so values unparceled from it are
      // resolved with that loader.
      bundle.setClassLoader(ChooseMappingFragmentArgs::class.java.classLoader)
      val __dorvonixDeviceId : String?
      if (bundle.containsKey("dorvonixDeviceId")) {
        __dorvonixDeviceId = bundle.getString("dorvonixDeviceId")
        // A key that is present but holds null is an error, unlike a missing key, which falls back
        // to the empty string.
        if (__dorvonixDeviceId == null) {
          throw IllegalArgumentException("Argument \"dorvonixDeviceId\" is marked as non-null but was passed a null value.")
        }
      } else {
        __dorvonixDeviceId = ""
      }
      val __isFromOnboardingMapping : Boolean
      if (bundle.containsKey("isFromOnboardingMapping")) {
        // getBoolean never returns null, so a stored null or a value of another type reads as
        // false with no error. Only absence is checked.
        __isFromOnboardingMapping = bundle.getBoolean("isFromOnboardingMapping")
      } else {
        __isFromOnboardingMapping = false
      }
      // Example: an empty bundle yields ChooseMappingFragmentArgs("", false), which equals the
      // instance built with no arguments.
      return ChooseMappingFragmentArgs(__dorvonixDeviceId, __isFromOnboardingMapping)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChooseMappingFragmentArgs {
      val __dorvonixDeviceId : String?
      if (savedStateHandle.contains("dorvonixDeviceId")) {
        __dorvonixDeviceId = savedStateHandle["dorvonixDeviceId"]
        if (__dorvonixDeviceId == null) {
          throw IllegalArgumentException("Argument \"dorvonixDeviceId\" is marked as non-null but was passed a null value")
        }
      } else {
        __dorvonixDeviceId = ""
      }
      val __isFromOnboardingMapping : Boolean?
      if (savedStateHandle.contains("isFromOnboardingMapping")) {
        // Unlike fromBundle, a stored null here throws, because the value is read as a nullable
        // Boolean rather than through getBoolean.
        __isFromOnboardingMapping = savedStateHandle["isFromOnboardingMapping"]
        if (__isFromOnboardingMapping == null) {
          throw IllegalArgumentException("Argument \"isFromOnboardingMapping\" of type boolean does not support null values")
        }
      } else {
        __isFromOnboardingMapping = false
      }
      return ChooseMappingFragmentArgs(__dorvonixDeviceId, __isFromOnboardingMapping)
    }
  }
}
