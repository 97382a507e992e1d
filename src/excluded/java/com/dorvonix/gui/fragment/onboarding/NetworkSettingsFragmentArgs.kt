/*
 * Carries four optional strings for the network settings screen between Jetpack Navigation and the
 * fragment by way of a Bundle. toBundle writes all four keys, and fromBundle reads each one back,
 * so a bundle made by toBundle rebuilds an equal instance.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class NetworkSettingsFragmentArgs(
  val errorMessage: String? = null,
  val errorTitle: String? = null,
  val wifiName: String? = null,
  val finalSSID: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Null values are written too, so every key is present in the result.
    result.putString("errorMessage", this.errorMessage)
    result.putString("errorTitle", this.errorTitle)
    result.putString("wifiName", this.wifiName)
    result.putString("finalSSID", this.finalSSID)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NetworkSettingsFragmentArgs {
      // Sets the loader the bundle uses when it unparcels its stored values.
      bundle.classLoader = NetworkSettingsFragmentArgs::class.java.classLoader
      val __errorMessage : String?
      if (bundle.containsKey("errorMessage")) {
        __errorMessage = bundle.getString("errorMessage")
      } else {
        __errorMessage = null
      }
      val __errorTitle : String?
      if (bundle.containsKey("errorTitle")) {
        __errorTitle = bundle.getString("errorTitle")
      } else {
        __errorTitle = null
      }
      val __wifiName : String?
      if (bundle.containsKey("wifiName")) {
        __wifiName = bundle.getString("wifiName")
      } else {
        __wifiName = null
      }
      val __finalSSID : String?
      if (bundle.containsKey("finalSSID")) {
        __finalSSID = bundle.getString("finalSSID")
      } else {
        __finalSSID = null
      }
      return NetworkSettingsFragmentArgs(__errorMessage, __errorTitle, __wifiName, __finalSSID)
    }
  }
}
