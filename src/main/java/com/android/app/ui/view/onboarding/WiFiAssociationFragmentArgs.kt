/*
 * Carries the single fromChangeDirectPassword flag to WiFiAssociationFragment. It converts the
 * flag to and from a Bundle or a SavedStateHandle under the same key, and gives false when the key
 * is absent.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class WiFiAssociationFragmentArgs(
  val fromChangeDirectPassword: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Written under the key that fromBundle reads, so calling toBundle and then fromBundle returns
    // an equal instance.
    result.putBoolean("fromChangeDirectPassword", this.fromChangeDirectPassword)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("fromChangeDirectPassword", this.fromChangeDirectPassword)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WiFiAssociationFragmentArgs {
      bundle.classLoader = WiFiAssociationFragmentArgs::class.java.classLoader
      val __fromChangeDirectPassword : Boolean
      // A missing key gives false, so an empty Bundle yields WiFiAssociationFragmentArgs(false).
      if (bundle.containsKey("fromChangeDirectPassword")) {
        __fromChangeDirectPassword = bundle.getBoolean("fromChangeDirectPassword")
      } else {
        __fromChangeDirectPassword = false
      }
      return WiFiAssociationFragmentArgs(__fromChangeDirectPassword)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WiFiAssociationFragmentArgs {
      val __fromChangeDirectPassword : Boolean?
      if (savedStateHandle.contains("fromChangeDirectPassword")) {
        __fromChangeDirectPassword = savedStateHandle["fromChangeDirectPassword"]
        // Unlike fromBundle, this rejects a key that is present but holds null instead of
        // defaulting it.
        if (__fromChangeDirectPassword == null) {
          throw IllegalArgumentException("Argument \"fromChangeDirectPassword\" of type boolean does not support null values")
        }
      } else {
        __fromChangeDirectPassword = false
      }
      return WiFiAssociationFragmentArgs(__fromChangeDirectPassword)
    }
  }
}
