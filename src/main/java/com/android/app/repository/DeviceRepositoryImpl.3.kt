package com.android.app.repository

import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.DevicePingDataSource
import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.LogLocalDataSource
import com.android.app.datasource.api.mapper.NDeviceStoreMapper
import com.android.app.entity.CurrentMusicDriverEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceStorePairEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.GenericFilterEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.meta.ColorEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import java.io.File
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Delegates each device operation to local, remote, file, log or ping sources; most remote calls
 * first fetch a token keyed by the device's MAC address.
 */
@Singleton
class DeviceRepositoryImpl(
    private val deviceRemoteDataSource: DeviceRemoteDataSource,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val fileDataSource: FileDataSource,
    private val logLocalDataSource: LogLocalDataSource,
    private val devicePingDataSource: DevicePingDataSource,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val localDeviceApi: LocalDeviceApi,
    private val deviceStoreMapper: NDeviceStoreMapper,
    private val deviceFailureMapper: DeviceFailureMapper
) : DeviceRepository {

    override suspend fun getBrightness(device: DorvonixDeviceEntity): TResult<GenericFilterEntity, ErrorResponse> {
        // A device the mapper cannot convert yields a Failure result instead of an exception, and
        // in that case no token is requested.
        val tNetworkDevice = networkDeviceMapper.toNetworkDevice(device) ?: return TResult.Failure(
            ErrorResponse(message = "Could not create DorvonixNetworkDevice")
        )
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getBrightness(tNetworkDevice, token)
    }

    /**
     * Any Throwable from the local source, including errors, is logged under the "DeviceRepo" tag
     * and turned into an empty list, so callers never see an exception and cannot tell a failure
     * from a device with no colors.
     */
    override fun getColors(device: DorvonixDeviceEntity): List<ColorEntity> {
        return try {
            deviceLocalDataSource.getColors(device)

        } catch (throwable: Throwable) {
            logLocalDataSource.tag("DeviceRepo").e("getColors failed with e:$throwable")
            emptyList()
        }
    }

    override suspend fun getCurrentMovie(device: DorvonixDeviceEntity): DeviceMovieEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getCurrentMovie(device, token)
    }

    override suspend fun getCurrentMusicDriver(device: DorvonixDeviceEntity): CurrentMusicDriverEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getCurrentMusicDriver(device, token)
    }

    override fun getCustomEffectsFolder(): File {
        return File(fileDataSource.customEffectsFolder)
    }

    override suspend fun getDeviceLayout(coords: String, aspect: Float): EffectLayoutEntity {
        return deviceRemoteDataSource.getDeviceLayout(coords, aspect)
    }

    override suspend fun getDeviceStoreValue(
        device: DorvonixNetworkDevice,
        keyAndFormat: Pair<String, String>
    ): TResult<DeviceStorePairEntity, ErrorResponse> {
        // The bearer token is looked up by the network device's MAC address on every call.
        val token = getToken(device.macAddress)
        // Both ApiResult branches are mapped, so the caller always gets a TResult; the first item
        // of keyAndFormat is the store key and the second is the format.
        return when (val result = localDeviceApi.getDeviceStoreValue(
            ip = device.hostAddress,
            key = keyAndFormat.first,
            devFamily = device.deviceFamilyPath.value,
            format = keyAndFormat.second,
            bearer = token
        )) {
            is ApiResult.Success -> TResult.Success(deviceStoreMapper.fromRemote(result.value))
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
        }
    }

    override suspend fun getDeviceStoreValueByKey(
        device: DorvonixDeviceEntity,
        keyAndFormat: Pair<String, String>
    ): DeviceStorePairEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getDeviceStoreValueByKey(device, token, keyAndFormat)
    }

    override fun getDeviceSummaryCached(macAddress: String): DeviceSummaryEntity {
        return devicePingDataSource.getDeviceSummaryCached(macAddress)
    }

    override suspend fun getDevices(device: DorvonixDeviceEntity): Array<DorvonixDeviceEntity> {
        return deviceLocalDataSource.getDevices(device)
    }

    override fun getDevicesConnection(): Flow<Map<String, DeviceSummaryEntity>> {
        // Returns the cached summary flow itself, keyed as the ping source keys it, with no
        // filtering.
        return devicePingDataSource.cacheLocalSummaryFlow
    }

    override fun getDevicesConnectionForInstallation(installationUuid: String): Flow<Map<String, DeviceSummaryEntity>> {
        // Keeps only the summaries of devices that belong to the given installation
        return devicePingDataSource.cacheLocalSummaryFlow.map { summaries ->
            summaries.filterValues { summary -> summary.installationUuid == installationUuid }
        }
    }

    override fun getDevicesConnectionForObject(objectUuid: String?): Flow<Map<String, DeviceSummaryEntity>> {
        // A null objectUuid means no filtering: every cached device summary is emitted, not an
        // empty map.
        return if (objectUuid != null) {
            // Keeps only the summaries of devices that belong to the given object
            devicePingDataSource.cacheLocalSummaryFlow.map { summaries ->
                summaries.filterValues { summary -> summary.objectUuid == objectUuid }
            }
        } else {
            devicePingDataSource.cacheLocalSummaryFlow
        }
    }

    override suspend fun getFirmwareVersion(device: DorvonixDeviceEntity): String {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getFirmwareVersion(device, token)
    }

}
