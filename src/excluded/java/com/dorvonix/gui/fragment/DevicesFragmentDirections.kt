/*
 * Supplies two navigation actions from the device list, one to device info and one to device group
 * info, each passing a device under the "device" key. Callers use the companion factories, and the
 * private data classes hold the device and build a new Bundle on every read of arguments.
 */
package com.dorvonix.gui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvonix.R
import com.dorvonix.model.DorvonixDevice
import java.io.Serializable

class DevicesFragmentDirections private constructor() {
  /**
   * Here the device is nullable, unlike in the group action.
   */
  private data class GoToDeviceInfo(
    val device: DorvonixDevice?
  ) : NavDirections {
    override val actionId: Int = R.id.goToDeviceInfo

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DorvonixDevice::class.java)) {
          // The nullable cast lets a null device through, so the Bundle then holds "device" with a
          // null value instead of failing.
          result.putParcelable("device", this.device as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DorvonixDevice::class.java)) {
          result.putSerializable("device", this.device as Serializable?)
        } else {
          // Like the other branches, this runs only when arguments is read, so an unsupported
          // class passes the factory call unnoticed.
          throw UnsupportedOperationException(DorvonixDevice::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class GoToDeviceGroupInfo(
    val device: DorvonixDevice
  ) : NavDirections {
    /**
     * Being a data class, two of these actions are equal exactly when their devices are equal.
     */
    override val actionId: Int = R.id.goToDeviceGroupInfo

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DorvonixDevice::class.java)) {
          result.putParcelable("device", this.device as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DorvonixDevice::class.java)) {
          result.putSerializable("device", this.device as Serializable)
        } else {
          throw UnsupportedOperationException(DorvonixDevice::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun goToDeviceInfo(device: DorvonixDevice?): NavDirections = GoToDeviceInfo(device)

    fun goToDeviceGroupInfo(device: DorvonixDevice): NavDirections = GoToDeviceGroupInfo(device)
  }
}
