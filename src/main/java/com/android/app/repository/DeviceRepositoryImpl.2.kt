package com.android.app.repository

import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.DevicePingDataSource
import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.datasource.DevicesAndObjectsLocalDataSource
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.api.mapper.UpdateFirmwareMapper
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.UpdateFirmwareEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Every call that reaches a device first gets its token through getToken(macAddress). Storage and
 * file work go straight to the matching data source.
 */
@Singleton
class DeviceRepositoryImpl(
    private val deviceRemoteDataSource: DeviceRemoteDataSource,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val fileDataSource: FileDataSource,
    private val devicePingDataSource: DevicePingDataSource,
    private val devicesAndObjectsLocalDataSource: DevicesAndObjectsLocalDataSource,
    private val localDeviceApi: LocalDeviceApi,
    private val deviceFailureMapper: DeviceFailureMapper,
    private val updateFirmwareMapper: UpdateFirmwareMapper,
) : DeviceRepository {

    companion object

    override suspend fun cleanUpNotConfiguredDevice(objectUuid: String, macAddress: String) {
        devicesAndObjectsLocalDataSource.cleanUpNotConfiguredDevice(objectUuid, macAddress)
        // Drops the cached summary for this MAC as well, so a summary for a device that was just
        // cleaned up is not served afterwards.
        invalidateSummaryCache(macAddress)
    }

    override suspend fun deleteDeviceStoreKey(
        macAddress: String,
        hostAddress: String,
        family: DeviceFamilyEntity?,
        key: String
    ): DeviceCodeEntity {
        // The token is looked up by MAC address, while the request itself goes to hostAddress.
        // Both must refer to the same device.
        val authentication = getToken(macAddress)
        return deviceRemoteDataSource.deleteDeviceStoreKey(
            hostAddress,
            family,
            authentication,
            key
        )
    }

    override suspend fun deleteLayout(device: DorvonixDeviceEntity): DeviceCodeEntity {
        val authentication = getToken(device.macAddress)
        return deviceRemoteDataSource.deleteLayout(device, authentication)
    }

    override suspend fun deleteDeviceOrObject(
        device: DorvonixDeviceEntity,
        justDeleteObject: Boolean
    ): Boolean {
        return devicesAndObjectsLocalDataSource.deleteDeviceOrObject(device, justDeleteObject)
    }

    /**
     * A null device still yields a flow, but every emission is null. A device whose MAC is missing
     * from an update also gets null for that update.
     */
    override fun emitStateForDevice(device: DorvonixDeviceEntity?): Flow<DeviceSummaryEntity?> {
        // Picks the summary of the given device out of every connection update
        return getDevicesConnection().map { connections ->
            device?.let { connections[it.macAddress] }
        }
    }

    override suspend fun forceUpdateSummaryByDevice(
        device: DorvonixDeviceEntity
    ): Pair<DorvonixDeviceEntity, DeviceSummaryEntity> {
        return devicePingDataSource.forceUpdateSummaryByDevice(device)
    }

    /**
     * Returns DeviceCodeEntity directly, not a TResult, so failures are whatever
     * deviceRemoteDataSource does with them.
     */
    override suspend fun fw1Update(
        device: DorvonixDeviceEntity,
        firmware: ByteArray,
    ): DeviceCodeEntity {
        val authentication = getToken(device.macAddress)
        return deviceRemoteDataSource.fw1Update(device, authentication, firmware)
    }

    override suspend fun fw0Update(
        device: DorvonixNetworkDevice,
        firmware: ByteArray
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val authentication = getToken(device.macAddress)
        // The image goes out as the raw request body, typed application/octet-stream. Any
        // ApiResult.Failure is turned into an ErrorResponse by deviceFailureMapper instead of
        // being thrown, so callers must check the TResult.
        return when (val result =
            localDeviceApi.fw0Update(
                hostAddress = device.hostAddress,
                family = device.deviceFamilyPath.value,
                authentication = authentication,
                body = firmware.toRequestBody("application/octet-stream".toMediaTypeOrNull())
            )) {
            is ApiResult.Success -> createResponseApiSuccess(
                result.value,
                "Get error firmware0Update"
            )

            is ApiResult.Failure -> TResult.Failure(
                deviceFailureMapper.getFailure(result)
            )
        }
    }

    override suspend fun fwUpdate(
        device: DorvonixNetworkDevice,
        entity: UpdateFirmwareEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val authentication = getToken(device.macAddress)
        // Unlike fw0Update, this sends the mapped UpdateFirmwareEntity rather than image bytes.
        // Results are wrapped the same way, with a different message handed to
        // createResponseApiSuccess.
        return when (val result =
            localDeviceApi.fwUpdate(
                hostAddress = device.hostAddress,
                family = device.deviceFamilyPath.value,
                authentication = authentication,
                fwUpdate = updateFirmwareMapper.toRemote(entity)
            )) {
            is ApiResult.Success -> createResponseApiSuccess(
                result.value,
                "Get error firmwareUpdate"
            )

            is ApiResult.Failure -> TResult.Failure(
                deviceFailureMapper.getFailure(result)
            )
        }
    }

    override suspend fun getAllDevices(): List<DorvonixDeviceEntity> {
        return deviceLocalDataSource.getAllDevices()
    }

    override fun createFolderCustomEffects(): String {
        return fileDataSource.createFolderCustomEffects()
    }

    override fun createFolderNativeEffects(): String {
        return fileDataSource.createFolderNativeEffects()
    }

    override fun createFolderLocalMediaEffects(forSource: Boolean): String {
        return fileDataSource.createFolderLocalMediaEffects(forSource)
    }

    override fun createFolderCompiledEffects(device: DorvonixDeviceEntity?, bssid: String?): String? {
        return fileDataSource.createFolderCompiledEffects(device, bssid)
    }

    override fun deleteDeviceDirectory(device: DorvonixDeviceEntity?) {
        // The BSSID is passed next to the device itself. A null device sends a null BSSID too.
        fileDataSource.deleteDeviceDirectory(device?.deviceBssid, device)
    }
}
