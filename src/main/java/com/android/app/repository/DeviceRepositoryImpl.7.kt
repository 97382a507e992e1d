package com.android.app.repository

import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.entity.CurrentMusicDriverEntity
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceStorePairEntity
import com.android.app.entity.LedConfigEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.GestaltGroupEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DeviceGestaltMapper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceRepositoryImpl @Inject constructor(
    private val deviceDao: DeviceDao,
    private val deviceRemoteDataSource: DeviceRemoteDataSource,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val installationLocalDataSource: InstallationLocalDataSource,
    private val localDeviceApi: LocalDeviceApi,
    private val deviceFailureMapper: DeviceFailureMapper,
    private val gestaltMapper: DeviceGestaltMapper
) : DeviceRepository {

    override suspend fun setCurrentMusicDriver(
        device: DorvonixDeviceEntity,
        currentMusicDriverEntity: CurrentMusicDriverEntity
    ): CurrentMusicDriverEntity {
        return deviceRemoteDataSource.setCurrentMusicDriver(
            device, getToken(device.macAddress), currentMusicDriverEntity
        )
    }

    override suspend fun setDeviceName(device: DorvonixDeviceEntity, name: String): String {
        return deviceRemoteDataSource.setDeviceName(device, getToken(device.macAddress), name)
    }

    override suspend fun setDevicePending(device: DorvonixDeviceEntity) {
        deviceLocalDataSource.setDevicePending(device)
    }

    override suspend fun setDeviceStoreKey(
        device: DorvonixDeviceEntity,
        pairEntity: DeviceStorePairEntity
    ): DeviceCodeEntity {
        return deviceRemoteDataSource.setDeviceStoreKey(
            device, getToken(device.macAddress), pairEntity
        )
    }

    override suspend fun setFirmwareVersion(macAddress: String, version: String) {
        // A MAC with no installation object stops here, before the firmware version is stored.
        val objectUuid = getObjectUuidByMac(macAddress) ?: return
        val currentFirmwareVersion = deviceDao.getFirmwareVersion(macAddress)
        // An unchanged version skips both the write and the pending mark, so repeated reports of
        // the same firmware do not queue the installation object again.
        if (currentFirmwareVersion == version) return

        deviceDao.setFirmwareVersion(macAddress, version)
        // Runs only after the stored version has really changed, so the object is marked pending
        // once per firmware change.
        installationLocalDataSource.updateObjectToPending(objectUuid)
    }

    override suspend fun setGroupMode(
        device: DorvonixNetworkDevice,
        groupModeEntity: GestaltGroupEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        // The token is looked up by MAC on every call.
        val token = getToken(device.macAddress)
        val body = gestaltMapper.toRemote(groupModeEntity)
        val result = localDeviceApi.setGroupMode(
            device.hostAddress,
            device.deviceFamilyPath.value,
            token,
            body
        )
        // Unlike the other setters, this one hands back failures as a TResult value, with the API
        // failure mapped, instead of returning the entity itself.
        return when (result) {
            is ApiResult.Success -> createResponseApiSuccess(result.value, "Get error setGroupMode")
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
        }
    }

    override suspend fun setLedConfig(
        device: DorvonixDeviceEntity,
        entity: LedConfigEntity
    ): DeviceCodeEntity {
        return deviceRemoteDataSource.setLedConfig(device, getToken(device.macAddress), entity)
    }
}
