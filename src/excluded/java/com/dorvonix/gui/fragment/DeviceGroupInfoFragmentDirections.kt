/*
 * Builds the navigation action that takes a device from the group info screen to the device info
 * screen. A caller gets a NavDirections from the companion factory, and navigation reads its
 * actionId and arguments, with the device stored under the "device" key.
 */
package com.dorvonix.gui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvonix.R
import com.dorvonix.model.DorvonixDevice
import java.io.Serializable

class DeviceGroupInfoFragmentDirections private constructor() {
  private data class GoToDeviceInfoFromGroup(
    val device: DorvonixDevice
  ) : NavDirections {
    override val actionId: Int = R.id.goToDeviceInfoFromGroup

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check looks at the device class, not the instance, so every call takes the same
        // branch, and Parcelable wins when the class is both.
        if (Parcelable::class.java.isAssignableFrom(DorvonixDevice::class.java)) {
          result.putParcelable("device", this.device as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DorvonixDevice::class.java)) {
          result.putSerializable("device", this.device as Serializable)
        } else {
          // Raised only when arguments is read, not when the action is built.
          throw UnsupportedOperationException(DorvonixDevice::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun goToDeviceInfoFromGroup(device: DorvonixDevice): NavDirections =
        GoToDeviceInfoFromGroup(device)
  }
}
