package com.android.app.repository

import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.DevicePingDataSource
import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.datasource.DevicesAndObjectsLocalDataSource
import com.android.app.datasource.LogLocalDataSource
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DeviceTimerEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.meta.ColorEntity
import com.dorvonix.database.dao.DeviceDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceRepositoryImpl @Inject constructor(
    private val deviceDao: DeviceDao,
    private val installationRepository: InstallationRepository,
    private val deviceRemoteDataSource: DeviceRemoteDataSource,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val logLocalDataSource: LogLocalDataSource,
    private val devicePingDataSource: DevicePingDataSource,
    private val userRepository: UserRepository,
    private val devicesAndObjectsLocalDataSource: DevicesAndObjectsLocalDataSource,
) : DeviceRepository {

    override suspend fun getSummary(device: DorvonixDeviceEntity): DeviceSummaryEntity? {
        // The token is looked up by MAC address on every call rather than held by the repository.
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getSummary(device, token)
    }

    override suspend fun getTimer(device: DorvonixDeviceEntity): DeviceTimerEntity? {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getTimer(device, token)
    }

    override suspend fun getDorvonixMusic(): DorvonixDeviceEntity? {
        // Without a selected installation there is nothing to search, so the result is null.
        val selectedInstallationUuid = userRepository.getSelectedInstallationUuidNoFlow() ?: return null
        val listObjectEntity = installationRepository.getInstallationObjectsByInstallationUuidNoFlow(selectedInstallationUuid)
        val listOfDevices = listObjectEntity.map { it.device }
        // If several devices are flagged as music devices, only the first in the installation's
        // object order is returned.
        return listOfDevices.find { it.isDorvonixMusic }
    }

    override suspend fun invalidateClientStore() = deviceLocalDataSource.invalidateClientStore()

    override fun invalidateSummaryCache() {
        devicePingDataSource.invalidateSummaryCache()
    }

    override fun isDeviceInCloud(macAddress: String) = devicePingDataSource.isDeviceInCloud(macAddress)

    override fun isDeviceInLocal(macAddress: String) = devicePingDataSource.isDeviceInLocal(macAddress)

    override suspend fun isGetSummarySupported(device: DorvonixDeviceEntity) = deviceLocalDataSource.isGetSummarySupported(device)

    override suspend fun isPlaylistSupported(device: DorvonixDeviceEntity) = deviceLocalDataSource.isPlaylistSupported(device)

    override suspend fun isUpdateFirmwareAlreadyShown(hostAddress: String?) = deviceLocalDataSource.isUpdateFirmwareAlreadyShown(hostAddress)

    /***
     More than one device sharing the uuid means the uuid belongs to a group.
     ***/
    override suspend fun isUuidOfAGroup(uuid: String) = deviceDao.getCountDeviceByUuid(uuid) > 1

    /***
     * Emits the music device, and its summary as null only while it is loading/fetching.
     * After the response of its summary is received, emits its summary.
     ***/
    override fun musicDeviceConnection(): Flow<Pair<DorvonixDeviceEntity, DeviceSummaryEntity?>> {
        // The upstream emits exactly once per collection, so the installation and its devices are
        // re-read each time a collector subscribes.
        return flow { emit(getDorvonixMusic()) }
            .flatMapLatest { device ->
                if (device == null) {
                    // With no selected installation or no music device in it, the flow completes
                    // without emitting anything.
                    emptyFlow<Pair<DorvonixDeviceEntity, DeviceSummaryEntity?>>()
                } else {
                    flow<Pair<DorvonixDeviceEntity, DeviceSummaryEntity?>> {
                        // Emitting the device with a null summary first lets collectors show it
                        // before the remote summary call returns.
                        emit(device to null)
                        emit(device to getSummary(device))
                    }
                }
            }
    }

    override fun pausePing() {
        devicePingDataSource.pausePing()
    }

    override fun removeColor(device: DorvonixDeviceEntity, color: ColorEntity, isCurrent: Boolean) {
        // As with saveColor, any failure is only logged and never reaches the caller.
        try {
            deviceLocalDataSource.removeColor(device, color, isCurrent)
        } catch (exception: Throwable) {
            logLocalDataSource.tag("DeviceRepo").e("removeColor failed with e:$exception")
        }
    }

    override suspend fun renameDeviceByMacAddress(deviceName: String, macAddress: String, objectUuid: String) = devicesAndObjectsLocalDataSource.renameDeviceByMacAddress(
        deviceName = deviceName,
        deviceMacAddress = macAddress,
        objectUuid = objectUuid,
    )

    override fun resetPasswordChanged(bssid: String?) = deviceLocalDataSource.resetPasswordChanged(bssid)

    override fun resumePing() {
        devicePingDataSource.resumePing()
    }

    override fun saveColor(device: DorvonixDeviceEntity, color: ColorEntity, setAsCurrent: Boolean) {
        // Every Throwable is caught, so a failed save is only logged and the caller gets no signal
        // that it failed.
        try {
            deviceLocalDataSource.saveColor(device, color, setAsCurrent)
        } catch (exception: Throwable) {
            logLocalDataSource.tag("DeviceRepo").e("saveColor failed with e:$exception")
        }
    }
}
