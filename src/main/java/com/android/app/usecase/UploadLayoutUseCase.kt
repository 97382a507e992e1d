/*
 * Uploads stored layouts to a device, or to each member of a device group, or deletes the devices'
 * layouts instead when firmware and layout shape allow. execute loads the layouts from the layout
 * repository and executeWithLayout takes them from the caller. Both run executeInternal on the IO
 * dispatcher and turn any thrown exception into a logged failed Result. Individual upload failures
 * are only logged, so the result is success(true) unless something throws.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.versioning.Semver
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.LogRepository
import com.dorvonix.mappers.LayoutMapper
import com.dorvonix.mappers.ObjectMapper
import com.dorvonix.network.device.models.DorvonixResult
import com.dorvonix.network.device.repository.LayoutLocalRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadLayoutUseCase @Inject constructor(
  private val deviceRepository: DeviceRepository,
  private val layoutRepository: LayoutRepository,
  private val logRepository: LogRepository,
  private val layoutLocalRepository: LayoutLocalRepository,
  private val objectMapper: ObjectMapper,
  private val layoutMapper: LayoutMapper,
) {

  data class Params(val device: DorvonixDeviceEntity)

  data class ParamsWithLayout(val device: DorvonixDeviceEntity, val layouts: List<DeviceLayoutEntity>)

  /**
   * Any exception from loading the layouts or uploading them is caught by runCatching below and
   * returned as a failure.
   */
  suspend fun execute(params: Params): Result<Boolean> = withContext(Dispatchers.IO) {
    runCatching {
      val layouts = layoutRepository.getDeviceLayoutForUpload(params.device)
      executeInternal(ParamsWithLayout(params.device, layouts))
    }.getOrElse {
      logRepository.tag(TAG).e("UploadLayoutUseCase failed with e:${it.message}")
      Result.failure(it)
    }
  }

  suspend fun executeWithLayout(params: ParamsWithLayout): Result<Boolean> = withContext(Dispatchers.IO) {
    runCatching {
      executeInternal(params)
    }.getOrElse {
      logRepository.tag(TAG).e("UploadLayoutUseCase withLayouts failed with e:${it.message}")
      Result.failure(it)
    }
  }

  private suspend fun executeInternal(params: ParamsWithLayout): Result<Boolean> {
    val minFirmwareVersion = getMinFirmwareVersion(params.device)
    val layout = params.layouts.firstOrNull()
    // The upload path runs when the lowest firmware is below 2.8.3, there is no layout, or the
    // first layout is neither linear nor vertical. For example, firmware 2.9.0 and 2.8.1 give a
    // minimum of 2.8.1, which goes to the upload path. Otherwise layouts are deleted on every
    // device in devicesList.
    if (minFirmwareVersion < Semver("2.8.3") || layout == null || !layout.isLinearOrVertical()) {
      if (params.device.isGroup) {
        // Layouts are paired with group devices by index: a device with no layout at its index is
        // skipped, and extra layouts are ignored.
        for ((index, device) in params.device.groupDevices.withIndex()) {
          params.layouts.getOrNull(index)?.let { layout ->
            logRepository.tag(TAG).i("Checking if can upload layout:${layout.uuid} for device:${device.deviceName}")
            if (layout.isEmpty()) {
              // Layout seems empty do nothing
            } else {
              logRepository.tag(TAG).i("Layout not empty -> Uploading layout:${layout.uuid} for device:${device.deviceName}")
              // A null from toDevice skips this device without logging.
              objectMapper.toDevice(device)?.let {
                when (val result = layoutLocalRepository.uploadLayout(it, layoutMapper.convert(layout))) {
                  is DorvonixResult.Success -> {
                    // NO OP
                  }

                  is DorvonixResult.Failure -> {
                    // The failure is only logged; the loop goes on to the next device.
                    logRepository.tag(TAG).w("uploadLayout failed: ${result.value}")
                  }
                }
              }
            }
          }
        }
      } else {
        // For a single device, every non-empty layout is uploaded to that same device in list
        // order.
        params.layouts.forEach { layout ->
          logRepository.tag(TAG).i("Checking if can upload layout:${layout.uuid} for device:${params.device.deviceName}")
          if (layout.isEmpty()) {
            // Layout seems empty do nothing
          } else {
            logRepository.tag(TAG).i("Layout not empty -> Uploading layout:${layout.uuid} for device:${params.device.deviceName}")
            objectMapper.toDevice(params.device)?.let {
              when (val result = layoutLocalRepository.uploadLayout(it, layoutMapper.convert(layout))) {
                is DorvonixResult.Success -> {
                  // NO OP
                }

                is DorvonixResult.Failure -> {
                  logRepository.tag(TAG).w("uploadLayout failed: ${result.value}")
                }
              }
            }
          }
        }
      }
    } else {
      params.device.devicesList.forEach { dorvonixDeviceEntity ->
        deviceRepository.deleteLayout(dorvonixDeviceEntity)
      }
    }
    // This is true even when some or all uploads failed or were skipped.
    return Result.success(true)
  }

  // Falls back to the cached firmware version when the device can't be queried
  private suspend fun getMinFirmwareVersion(device: DorvonixDeviceEntity): Semver {
    // Parses each firmware version as Semver and takes the lowest one. An empty devicesList gives
    // Semver("").
    return device.devicesList.map { deviceEntity ->
      runCatching {
        deviceRepository.getFirmwareVersion(deviceEntity)
      }.getOrElse { deviceEntity.firmwareVersion }
    }.map { Semver(it) }.minOrNull() ?: Semver("")
  }

  companion object {

    /**
     * Used as the log tag for every message in this use case.
     */
    private const val TAG = "UploadLayout"
  }
}
