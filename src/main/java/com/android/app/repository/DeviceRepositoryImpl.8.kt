package com.android.app.repository

import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMusicEnabledEntity
import com.android.app.entity.LampEntity
import com.android.app.entity.MovieConfigEntity
import com.android.app.entity.MusicMicEnabledEntity
import com.android.app.entity.MusicModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.MovieConfigMapper
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.tools.retry
import javax.inject.Inject
import javax.inject.Singleton

// Sends LED, microphone, movie and music settings to a device, authenticating each
// request with the device token obtained for its MAC address.
@Singleton
internal class DeviceRepositoryImpl @Inject constructor(
    private val deviceRemoteDataSource: DeviceRemoteDataSource,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val localDeviceApi: LocalDeviceApi,
    private val deviceFailureMapper: DeviceFailureMapper,
    private val movieConfigMapper: MovieConfigMapper
) : DeviceRepository {

    /**
     * This returns the data source result as is, with no TResult wrapping. Nothing here catches
     * its failures.
     */
    override suspend fun setLedDriverParams(
        device: DorvonixDeviceEntity,
        lampEntity: LampEntity?
    ): DeviceCodeEntity {
        val token = getToken(macAddress = device.macAddress)
        return deviceRemoteDataSource.setLedDriverParams(device = device, params = lampEntity, token = token)
    }

    /**
     * This maps the device and then sends the LED mode. Mapping and API failures both come back as
     * TResult.Failure.
     */
    override suspend fun setLedMode(
        device: DorvonixDeviceEntity,
        entity: DeviceLedModeEntity,
        shouldRetry: Boolean
    ): TResult<DeviceCodeEntity, ErrorResponse> {

        // If the mapper cannot convert the device, this fails before any token is requested or
        // request is sent.
        val networkDevice = networkDeviceMapper.toNetworkDevice(device = device)
            ?: return TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))

        // The token is fetched once, before retrying, so every attempt reuses it. A token that
        // goes stale between attempts is not refreshed here.
        val token = getToken(macAddress = networkDevice.macAddress)
        return retry(
            // Retries only when the caller asked for it
            retryPolicy = { shouldRetry },
            apiCall = {
                when (val result = localDeviceApi.setLedMode(
                    networkDevice.hostAddress,
                    networkDevice.deviceFamilyPath.value,
                    token,
                    entity
                )) {
                    is ApiResult.Success -> createResponseApiSuccess(result.value, "Get error setLedMode")
                    is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
                }
            }
        )
    }

    /**
     * Like setLedDriverParams, this returns the data source result unwrapped and catches nothing.
     */
    override suspend fun setMicEnabled(
        device: DorvonixDeviceEntity,
        entity: MusicMicEnabledEntity
    ): DeviceCodeEntity {
        val token = getToken(macAddress = device.macAddress)
        return deviceRemoteDataSource.setMicEnabled(device, token, entity)
    }

    /**
     * This takes a network device that is already built, so there is no mapping step that can
     * fail.
     */
    override suspend fun setMovieConfig(
        device: DorvonixNetworkDevice,
        entity: MovieConfigEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val token = getToken(macAddress = device.macAddress)
        val movieConfig = movieConfigMapper.toRemote(entity)
        // This is sent once with no retry. A failed call is mapped and returned straight away.
        return when (val result = localDeviceApi.setMovieConfig(
                ipAddress = device.hostAddress,
                ip4Path = device.deviceFamilyPath.value,
                token = token,
                movieConfig = movieConfig
            )
        ) {
            is ApiResult.Success -> createResponseApiSuccess(result.value, "Get error setMovieConfig")
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
        }
    }

    override suspend fun setMusicEnabled(
        device: DorvonixDeviceEntity,
        entity: DeviceMusicEnabledEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        // A device that cannot be mapped returns a failure without requesting a token.
        val networkDevice = networkDeviceMapper.toNetworkDevice(device = device)
            ?: return TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))

        val token = getToken(macAddress = networkDevice.macAddress)
        // This uses retry's default policy, so unlike setLedMode the caller cannot turn retries
        // off.
        return retry {
            when (val result = localDeviceApi.setMusicEnabled(
                networkDevice.hostAddress,
                networkDevice.deviceFamilyPath.value,
                token,
                entity
            )) {
                is ApiResult.Success -> createResponseApiSuccess(result.value, "Get error setMusicEnabled")
                is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
            }
        }
    }

    override suspend fun setMusicMode(
        device: DorvonixDeviceEntity,
        entity: MusicModeEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val networkDevice = networkDeviceMapper.toNetworkDevice(device = device)
            ?: return TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))

        val token = getToken(macAddress = networkDevice.macAddress)
        // This is retried under the default policy, and the token fetched above is reused on each
        // attempt.
        return retry {
            when (val result = localDeviceApi.setMusicMode(
                networkDevice.hostAddress,
                networkDevice.deviceFamilyPath.value,
                token,
                entity
            )) {
                is ApiResult.Success -> createResponseApiSuccess(result.value, "Get error setMusicMode")
                is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
            }
        }
    }

    override suspend fun setMusicMood(
        device: DorvonixDeviceEntity,
        moodIndex: Int
    ): TResult<DeviceCodeEntity, ErrorResponse> {

        val networkDevice = networkDeviceMapper.toNetworkDevice(device = device)
            ?: return TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))

        val token = getToken(macAddress = networkDevice.macAddress)
        // This is retried under the default policy with the single token fetched above. moodIndex
        // is passed through unchecked.
        return retry {
            when (val result = localDeviceApi.setMusicMood(
                networkDevice.hostAddress,
                networkDevice.deviceFamilyPath.value,
                token,
                moodIndex
            )) {
                is ApiResult.Success -> createResponseApiSuccess(result.value, "Get error setMusicMood")
                is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
            }
        }
    }

}
