/*
 * Matches a non-null object with an id and at least one device whose MAC equals, ignoring case,
 * the unicMacAddress of any given device.
 */
package com.dorvonix.architecture.data

import com.dorvonix.architecture.network.bean.twobject.TwObject
import com.dorvonix.model.DorvonixDevice

internal class ObjectsToRemovePredicate(private val dorvonixDevices: List<DorvonixDevice>)
  : Function1<TwObject?, Boolean> {

  override fun invoke(userObject: TwObject?): Boolean {
    val id = userObject?.id
    val devices = userObject?.devices?.find { dorvonixDevices.any { device ->
      device.unicMacAddress.equals(it?.device?.mac, true) } }
    return id != null && devices != null
  }

}
