package com.android.app.repository

import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.datasource.DevicesAndObjectsLocalDataSource
import com.android.app.datasource.FileDataSource
import com.android.app.entity.DeviceMovieListEntity
import com.android.app.entity.DeviceMusicEnabledEntity
import com.android.app.entity.LedConfigEntity
import com.android.app.entity.LedModeEntity
import com.android.app.entity.MusicConfigEntity
import com.android.app.entity.MusicModeEntity
import com.android.app.entity.MusicMoodEntity
import com.android.app.entity.MusicSupportedType
import com.android.app.entity.ProductEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

@Singleton
class DeviceRepositoryImpl @Inject constructor(
    private val deviceRemoteDataSource: DeviceRemoteDataSource,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val fileDataSource: FileDataSource,
    private val userRepository: UserRepository,
    private val devicesAndObjectsLocalDataSource: DevicesAndObjectsLocalDataSource,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
) : DeviceRepository {
    /**
     * Each remote call fetches a token by the device's MAC before the request.
     */
    override suspend fun getLedConfig(device: DorvonixDeviceEntity): LedConfigEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getLedConfig(device, token)
    }

    override suspend fun getMacByIp(ip: String): String {
        return devicesAndObjectsLocalDataSource.getMacByIp(ip)
    }

    override suspend fun getMinFirmwareVersionFromProduct(device: DorvonixDeviceEntity): String {
        return deviceLocalDataSource.getMinFirmwareVersionForProduct(device)
    }

    /**
     * Delegates to the same source call as getMinFirmwareVersionFromProduct, so both always return
     * the same value.
     */
    override suspend fun getMinFirmwareVersionFromProductS(device: DorvonixDeviceEntity): String {
        return deviceLocalDataSource.getMinFirmwareVersionForProduct(device)
    }

    override suspend fun getMovies(device: DorvonixDeviceEntity): DeviceMovieListEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getMovies(device, token)
    }

    override suspend fun getMusicConfig(device: DorvonixDeviceEntity): MusicConfigEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getMusicConfig(device, token)
    }

    override fun getMusicDriverName(uuid: String): String {
        return fileDataSource.getMusicDriverName(uuid)
    }

    /**
     * Mapping can yield null, so this returns a Failure result instead of throwing, unlike the
     * other remote reads here.
     */
    override suspend fun getMusicEnabled(device: DorvonixDeviceEntity): TResult<DeviceMusicEnabledEntity, ErrorResponse> {
        val deviceNetwork =
            networkDeviceMapper.toNetworkDevice(device) ?: return TResult.Failure(
                ErrorResponse(error = "Could not create DorvonixNetworkDevice"),
            )
        // The token is looked up by the mapped device's MAC, the same key the other calls take
        // from the entity.
        val token = getToken(deviceNetwork.macAddress)
        return deviceRemoteDataSource.getMusicEnabled(deviceNetwork, token)
    }

    override suspend fun getMusicMode(device: DorvonixDeviceEntity): MusicModeEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getMusicMode(device, token)
    }

    /**
     * No token is fetched for this call, unlike the other remote reads.
     */
    override suspend fun getMusicMoods(device: DorvonixDeviceEntity): List<MusicMoodEntity> {
        return deviceRemoteDataSource.getMusicMoods(device)
    }

    override suspend fun getMusicSupportedType(): MusicSupportedType {
        // Reads only the first emission of the flow, then stops collecting; yields null if the
        // flow completes without emitting.
        val selectedObject = getSelectedObject().firstOrNull()
        val dorvonixMusic = getDorvonixMusic()
        return deviceLocalDataSource.getMusicSupportedType(selectedObject, dorvonixMusic)
    }

    /**
     * Only wraps the path in a File; nothing here checks or creates the directory.
     */
    override fun getNativeEffectsFolder(): File {
        return File(fileDataSource.getNativeEffectsFolder())
    }

    override suspend fun getObjectUuidByMac(macAddress: String): String {
        return devicesAndObjectsLocalDataSource.getObjectUuidByMac(macAddress)
    }

    override suspend fun getPlaylistEffectDuration(device: DorvonixDeviceEntity, duration: Int): Int {
        return deviceLocalDataSource.getPlaylistEffectMinDuration(device, duration)
    }

    override suspend fun getPreviousLedMode(device: DorvonixDeviceEntity): LedModeEntity {
        return deviceLocalDataSource.getPreviousLedMode(device)
    }

    override suspend fun getProductForDorvonixDevice(productCode: String): ProductEntity? {
        return deviceLocalDataSource.getProductForDorvonixDevice(productCode)
    }

    override suspend fun getRealDevices(): List<DorvonixDeviceEntity> {
        return deviceLocalDataSource.getAllRealDevices()
    }

    /**
     * Only the object UUID of the pair is used. A blank UUID emits null rather than attempting a
     * lookup, so observers see "nothing selected".
     */
    override fun getSelectedObject(): Flow<DorvonixDeviceEntity?> {
        return userRepository.getSelectedObjectUuidForSelectedInstallationUuid().map { (_, objectUuid) ->
            if (objectUuid.isNotBlank()) {
                getObjectOrFakeDevice(objectUuid)
            } else {
                null
            }
        }
    }

    /**
     * Unlike getSelectedObject, there is no blank check here; the UUID goes straight to
     * getObjectOrFakeDevice.
     */
    override suspend fun getSelectedObjectNoFlow(): DorvonixDeviceEntity? {
        return userRepository.getSelectedObjectUuidForSelectedInstallation().let { uuid ->
            getObjectOrFakeDevice(uuid)
        }
    }

}
