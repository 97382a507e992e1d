package com.android.app.repository

import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.DevicePingDataSource
import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.datasource.DevicesAndObjectsLocalDataSource
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.UserLocalDataSource
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceTimerEntity
import com.android.app.entity.LedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixDeviceFirmware
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.tools.retry
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A single instance that routes device operations to the local, remote, file, ping and product
 * data sources.
 */
@Singleton
class DeviceRepositoryImpl @Inject constructor(
    private val deviceRemoteDataSource: DeviceRemoteDataSource,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val fileDataSource: FileDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val devicePingDataSource: DevicePingDataSource,
    private val devicesAndObjectsLocalDataSource: DevicesAndObjectsLocalDataSource,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val localDeviceApi: LocalDeviceApi,
    private val deviceFailureMapper: DeviceFailureMapper,
    private val productDataSource: ProductDataSource,
) : DeviceRepository {
    
    override fun startPing() = devicePingDataSource.startPing()

    override fun invalidateSummaryCache(macAddress: String) = devicePingDataSource.invalidateSummaryCache(macAddress)

    /**
     * Switching off means setting the OFF LED mode with an empty mode payload.
     */
    override suspend fun switchOff(networkDevice: DorvonixNetworkDevice): TResult<DeviceCodeEntity, ErrorResponse> =
        setLedMode(networkDevice, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF))

    override suspend fun uploadMovieOld(device: DorvonixDeviceEntity, movie: ByteArray): DeviceMovieEntity {
        val token = getToken(device.macAddress)
        // The device's movie cache is cleared only after the upload returns, so the next listing
        // re-fetches. If the upload throws, the cache is left as it was.
        val result = deviceRemoteDataSource.uploadMovieOld(device, token, movie)
        deviceRemoteDataSource.clearMoviesCache(device.macAddress)
        return result
    }

    override suspend fun supportMusic(device: DorvonixDeviceEntity): Boolean = deviceLocalDataSource.supportMusic(device)


    override suspend fun fw1Update(device: DorvonixNetworkDevice, firmware: ByteArray): TResult<DeviceCodeEntity, ErrorResponse> {
        val token = getToken(device.macAddress)
        val requestBody = firmware.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        // The firmware is sent as raw bytes. An ApiResult failure is converted by
        // deviceFailureMapper, and a success body still goes through createResponseApiSuccess.
        return when(val result = localDeviceApi.fw1Update(device.hostAddress, device.deviceFamilyPath.value, token, requestBody)) {
            is ApiResult.Success -> createResponseApiSuccess(result.value, "Get error firmware1Update")
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
        }
    }

    override suspend fun updateDevice(dorvonixDevice: DorvonixDeviceEntity) {
        // A missing user passes a null id rather than skipping the update.
        deviceLocalDataSource.updateDevice(dorvonixDevice, userLocalDataSource.getUser()?.id)
    }

    override suspend fun ungroupDevices(macAddresses: List<String>, objectUuid: String): List<DorvonixDeviceEntity> {
        // With no selected installation, nothing is ungrouped and an empty list is returned.
        val idInstallation = userLocalDataSource.getSelectedInstallationUuid() ?: return emptyList()
        // A null result from the data source is reported as an empty list.
        return devicesAndObjectsLocalDataSource.ungroupDevices(macAddresses, objectUuid, idInstallation) ?: emptyList()
    }

    override suspend fun setMusicMoodEffect(device: DorvonixDeviceEntity, effectIndex: Int): TResult<DeviceCodeEntity, ErrorResponse> {
        // If the entity cannot be mapped, this fails before any token lookup or network call.
        val networkDevice = networkDeviceMapper.toNetworkDevice(device)
            ?: return TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))
        val token = getToken(networkDevice.macAddress)
        // The token is read once, before retry, so every attempt reuses the same token.
        return retry {
            deviceRemoteDataSource.setMusicMoodEffect(networkDevice, token, effectIndex)
        }
    }

    override suspend fun setTimer(device: DorvonixDeviceEntity, entity: DeviceTimerEntity): TResult<DeviceCodeEntity, ErrorResponse> {
        val networkDevice = networkDeviceMapper.toNetworkDevice(device)
            ?: return TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))
        val token = getToken(networkDevice.macAddress)
        // The timer is always sent with the time zone known locally
        val timerEntity = entity.copy(timeZone = fileDataSource.getTimeZone())
        // The token and the time-zone copy are computed once, outside retry, so every attempt
        // sends the same token and timer.
        return retry {
            deviceRemoteDataSource.setTimer(networkDevice, token, timerEntity)
        }
    }

    override suspend fun setPreviousLedMode(device: DorvonixDeviceEntity, ledMode: LedModeEntity?) {
        deviceLocalDataSource.setPreviousLedMode(device, ledMode)
    }

    override suspend fun setObjectName(uuid: String, newName: String) {
        devicesAndObjectsLocalDataSource.setObjectName(uuid, newName)
    }

    override suspend fun getMinFirmwareVersionFromProduct(device: DorvonixDeviceFirmware): String? {
        // Returns null when no product matches the firmware's product code.
        return productDataSource.getProductForDorvonixDevice(device.productCode)?.minFwVersion
    }

    override fun deleteDeviceDirectory(bssid: String?, isGroup: Boolean, groupId: String?, device: DorvonixDeviceEntity?) {
        fileDataSource.deleteDeviceDirectory(bssid, isGroup, groupId, device)
    }

    override suspend fun setUpdateFirmwareAlreadyShown(hostAddress: String?): Boolean {
        return deviceLocalDataSource.setUpdateFirmwareAlreadyShown(hostAddress)
    }

    companion object
}
