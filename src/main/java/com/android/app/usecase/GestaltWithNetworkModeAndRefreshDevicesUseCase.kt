/*
 * Queries a device at the given address for its gestalt, matches the reported MAC to an installed
 * device, and refreshes that device's host address, network mode and network name before checking
 * its layout and storing its IP. When the gestalt reports a group mode other than none but the
 * device is no longer present in its group, the device is told to reset its group mode to none.
 * Returns the refreshed device, or null if the gestalt fails, the MAC is unknown or any step
 * throws.
 */
package com.android.app.usecase

import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.GestaltGroupEntity
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.responses.TResult
import com.dorvonix.entities.responses.isSuccess
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.repository.DeviceNetworkConfigRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GestaltWithNetworkModeAndRefreshDevicesUseCase @Inject constructor(
  private val deviceRepository: DeviceRepository,
  private val deviceAuthRepository: DeviceAuthRepository,
  private val deviceNetworkConfigRepository: DeviceNetworkConfigRepository,
  private val layoutRepository: LayoutRepository,
  private val logRepository: LogRepository,
  private val installationRepository: InstallationRepository,
  private val deviceLocalDataSource: DeviceLocalDataSource,
  private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
) {

  suspend fun execute(
    deviceFamily: DeviceFamilyEntity,
    deviceAddress: String,
    networkName: String?
  ): DorvonixDeviceEntity? = withContext(Dispatchers.IO) {
    try {
      val gestaltEntity = when (val gestaltResult = deviceAuthRepository.gestalt(deviceAddress, deviceFamily)) {
        is TResult.Failure -> null
        is TResult.Success -> gestaltResult.value
      }

      // A failed gestalt and a missing MAC both end here with null, before anything is written.
      val mac = gestaltEntity?.mac ?: return@withContext null

      val device = installationRepository.getDeviceByMac(mac) ?: return@withContext null

      // All later steps work on this copy, which carries the address the device just answered on.
      val modifiedDevice = device.copy(hostAddress = deviceAddress)

      val networkStatusResult = deviceNetworkConfigRepository.networkStatus(modifiedDevice)
      // A failed status query is not fatal; the device keeps whatever network mode it already had.
      if (networkStatusResult is TResult.Success) {
        modifiedDevice.networkMode = networkStatusResult.value.mode
      }

      // A null networkName leaves the stored name unchanged.
      networkName?.let { modifiedDevice.networkName = networkName }

      layoutRepository.checkDeviceLayout(modifiedDevice)

      deviceLocalDataSource.updateIp(modifiedDevice)

      // With no group info, or mode NONE below, the group membership check is skipped; the device
      // has already been saved.
      val mode =
        gestaltEntity.group?.mode ?: return@withContext modifiedDevice

      if (mode == GestaltGroupEntity.GroupMode.NONE.mode) return@withContext modifiedDevice

      val isDeviceAvailable = deviceRepository.checkIsPresentInGroup(modifiedDevice)

      if (isDeviceAvailable) return@withContext modifiedDevice

      val networkDevice = networkDeviceMapper.toNetworkDevice(modifiedDevice)

      // Device is no longer in its group: reset its group mode to none
      val groupModeResult = networkDevice?.let {
        deviceRepository.setGroupMode(networkDevice, GestaltGroupEntity.createModeNone())
      } ?: TResult.Failure(ErrorResponse(message = "error: failed to map device to network device"))

      // A failed mapping is turned into a Failure, so it and a rejected setGroupMode are both
      // logged as warnings; either way the refreshed device is still returned.
      if (!groupModeResult.isSuccess()) {
        logRepository.tag(TAG).w((groupModeResult as TResult.Failure).value.message)
      }

      return@withContext modifiedDevice

    } catch (t: Throwable) {
      // Any exception from the steps above is logged and turns the result into null.
      logRepository.tag(TAG).e("gestaltWithNetworkModeRefreshDevices failed with error $t")
      null
    }
  }


  companion object {
    const val TAG = "GestaltWithNetworkModeAndRefreshDevicesUseCase"
  }
}
