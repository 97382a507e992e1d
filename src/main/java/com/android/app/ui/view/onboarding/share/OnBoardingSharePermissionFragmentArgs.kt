/*
 * Carries the navigation arguments of the share-permission screen: a required installation id, an
 * optional UUID and a device MAC that defaults to empty. toBundle and toSavedStateHandle write the
 * three values under fixed keys. fromBundle and fromSavedStateHandle read them back, applying the
 * same defaults and rejecting a missing id or a null MAC. All four methods must agree on the key
 * strings.
 */
package com.android.app.ui.view.onboarding.share

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The constructor defaults match what the readers use when a key is absent, so writing and then
 * reading these arguments gives back equal values.
 */
public data class OnBoardingSharePermissionFragmentArgs(
  public val INSTALLATIONID: Int,
  public val INSTALLATIONUUID: String? = null,
  public val DEVICEMAC: String = "",
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The keys are spelled with underscores, unlike the property names, and the companion readers
    // look up exactly these strings.
    result.putInt("INSTALLATION_ID", this.INSTALLATIONID)
    result.putString("INSTALLATION_UUID", this.INSTALLATIONUUID)
    result.putString("DEVICE_MAC", this.DEVICEMAC)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("INSTALLATION_ID", this.INSTALLATIONID)
    result.set("INSTALLATION_UUID", this.INSTALLATIONUUID)
    result.set("DEVICE_MAC", this.DEVICEMAC)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): OnBoardingSharePermissionFragmentArgs {
      // The class loader is set before any value is read, so the Bundle unparcels its contents
      // with this app's classes.
      bundle.classLoader = OnBoardingSharePermissionFragmentArgs::class.java.classLoader
      val __INSTALLATIONID : Int
      // The installation id has no default, so a Bundle without this key throws instead of quietly
      // producing 0.
      if (bundle.containsKey("INSTALLATION_ID")) {
        __INSTALLATIONID = bundle.getInt("INSTALLATION_ID")
      } else {
        throw IllegalArgumentException("Required argument \"INSTALLATION_ID\" is missing and does not have an android:defaultValue")
      }
      val __INSTALLATIONUUID : String?
      if (bundle.containsKey("INSTALLATION_UUID")) {
        __INSTALLATIONUUID = bundle.getString("INSTALLATION_UUID")
      } else {
        __INSTALLATIONUUID = null
      }
      val __DEVICEMAC : String?
      if (bundle.containsKey("DEVICE_MAC")) {
        __DEVICEMAC = bundle.getString("DEVICE_MAC")
        if (__DEVICEMAC == null) {
          throw IllegalArgumentException("Argument \"DEVICE_MAC\" is marked as non-null but was passed a null value.")
        }
      } else {
        __DEVICEMAC = ""
      }
      return OnBoardingSharePermissionFragmentArgs(__INSTALLATIONID, __INSTALLATIONUUID,
          __DEVICEMAC)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        OnBoardingSharePermissionFragmentArgs {
      // The id is read as Int? because a generic handle lookup can return null. A stored null is
      // rejected even though the key exists.
      val __INSTALLATIONID : Int?
      if (savedStateHandle.contains("INSTALLATION_ID")) {
        __INSTALLATIONID = savedStateHandle["INSTALLATION_ID"]
        if (__INSTALLATIONID == null) {
          throw IllegalArgumentException("Argument \"INSTALLATION_ID\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"INSTALLATION_ID\" is missing and does not have an android:defaultValue")
      }
      val __INSTALLATIONUUID : String?
      if (savedStateHandle.contains("INSTALLATION_UUID")) {
        // A present key holding null keeps the UUID null, the same result as an absent key.
        __INSTALLATIONUUID = savedStateHandle["INSTALLATION_UUID"]
      } else {
        __INSTALLATIONUUID = null
      }
      val __DEVICEMAC : String?
      if (savedStateHandle.contains("DEVICE_MAC")) {
        __DEVICEMAC = savedStateHandle["DEVICE_MAC"]
        if (__DEVICEMAC == null) {
          throw IllegalArgumentException("Argument \"DEVICE_MAC\" is marked as non-null but was passed a null value")
        }
      } else {
        __DEVICEMAC = ""
      }
      return OnBoardingSharePermissionFragmentArgs(__INSTALLATIONID, __INSTALLATIONUUID,
          __DEVICEMAC)
    }
  }
}
