/*
 * Returns true, on the IO dispatcher, for a Pro device or for a Plus device whose minimum firmware
 * is at least 3.1.0-beta. It returns false whenever the device's object is a group that holds any
 * non-Plus member, even for Pro devices. The object is found by looking up its UUID from the
 * device's MAC address.
 */
package com.dorvonix.usecase.plus

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.versioning.Semver
import com.android.app.repository.DeviceRepository
import com.android.app.usecase.installations.objects.GetObjectUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdvancedNetworkConfigurationAvailableUseCase @Inject constructor(
  private val deviceRepo: DeviceRepository,
  private val getObject: GetObjectUseCase
) {

  suspend fun execute(device: DorvonixDeviceEntity): Boolean = withContext(Dispatchers.IO) {
    val minFirmwareVersion = device.minFirmwareVersion
    val minVersion = Semver("3.1.0-beta")
    val isVersionMin = device.isPlus && minFirmwareVersion >= minVersion
    // The retail group lookup runs regardless of the device type
    val inRetailGroup = isInRetailGroup(device)
    !inRetailGroup && (device.isPro || isVersionMin)
  }

  private suspend fun isInRetailGroup(device: DorvonixDeviceEntity): Boolean = withContext(Dispatchers.IO) {
    val uuid = deviceRepo.getObjectUuidByMac(device.macAddress)
    val dorvonixObject  = getObject.execute(uuid)
    // A null object, or an object that is not a group, means the device is not blocked.
    dorvonixObject != null && dorvonixObject.isGroup && dorvonixObject.groupDevices.any { !it.isPlus }
  }
}
