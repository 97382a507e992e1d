/*
 * Reads, replaces and deletes the playlist on a device reached over the local network, and reads
 * the movie the device's playlist is currently on. Each public method looks up an auth token by
 * the device's MAC address, then calls LocalDeviceApi inside retry with the device's host address
 * and family path. Transport-level failures (ApiResult.Failure) go through
 * deviceFailureMapper.getFailure. A parsed response body is then checked with isSuccess by one of
 * the private handlers, which maps it to a domain entity or logs its code and builds a failure
 * with getFailureWithCode. Callers only ever receive a TResult, never an ApiResult.
 */
package com.dorvonix.repository

import com.android.app.datasource.DeviceAuthDataSource
import com.android.app.datasource.api.mapper.LocalDeviceCodeMapper
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceMovieEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.playlist.DevicePlaylistEntity
import com.dorvonix.entities.remote.device.DeviceCodeRemote
import com.dorvonix.entities.remote.device.DeviceMovieRemote
import com.dorvonix.entities.remote.device.DevicePlaylistRemote
import com.dorvonix.entities.responses.TResult
import com.dorvonix.extensions.DeviceCodeRemoteExtensions.isSuccess
import com.dorvonix.mappers.DevicePlaylistMapper
import com.dorvonix.mappers.LocalDeviceMovieMapper
import com.dorvonix.tools.retry

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * Scoped as a single shared instance and holds no mutable fields, so concurrent calls for
 * different devices share nothing but the injected collaborators; all per-device data arrives as
 * arguments.
 */
@Singleton
class DevicePlaylistRepository @Inject constructor(
    private val localApi: LocalDeviceApi,
    private val deviceAuthDataSource: DeviceAuthDataSource,
    private val deviceFailureMapper: DeviceFailureMapper,
    private val playlistMapper: DevicePlaylistMapper,
    private val movieMapper: LocalDeviceMovieMapper,
    private val localCodeMapper: LocalDeviceCodeMapper
) {

    companion object {
        /**
         * Tag for the Timber error logs written by the private handlers when a response body
         * reports a non-success code.
         */
        private const val TAG = "DevicePlaylistRepository"
    }

    suspend fun getPlaylist(
        device: DorvonixNetworkDevice
    ): TResult<DevicePlaylistEntity, ErrorResponse> {
        // The token is fetched once and reused by every retry attempt
        val token = deviceAuthDataSource.getToken(device.macAddress)
        // The when expression is the value of the retry block, so each attempt yields a TResult
        // from one of its two branches.
        return retry {
            // A failure can arise at two levels: ApiResult.Failure means the call itself did not
            // produce a body, while ApiResult.Success only means a body arrived, whose own code is
            // still judged in handleGetPlaylistResult.
            when (val result = localApi.getPlaylist(
                deviceIP = device.hostAddress,
                familyName = device.deviceFamilyPath.value,
                authToken = token
            )) {
                is ApiResult.Success -> handleGetPlaylistResult(result.value)
                is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
            }
        }
    }

    suspend fun setPlaylist(
        device: DorvonixNetworkDevice,
        entity: DevicePlaylistEntity,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val token = deviceAuthDataSource.getToken(device.macAddress)
        // The entity is mapped to its remote form once, before retry, so every attempt sends the
        // same body and the mapper is not run again per attempt.
        val remote = playlistMapper.toRemote(entity)
        return retry {
            when (val result = localApi.setPlaylist(
                deviceIP = device.hostAddress,
                familyName = device.deviceFamilyPath.value,
                authToken = token,
                body = remote
            )) {
                is ApiResult.Success -> handleSetPlaylistResult(result.value)
                is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
            }
        }
    }

    /**
     * Sends no body; the device answers with a code object, which the handler maps to a
     * DeviceCodeEntity on success.
     */
    suspend fun deletePlaylist(
        networkDevice: DorvonixNetworkDevice,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val token = deviceAuthDataSource.getToken(networkDevice.macAddress)
        return retry {
            when (val result = localApi.deletePlaylist(
                deviceIP = networkDevice.hostAddress,
                familyName = networkDevice.deviceFamilyPath.value,
                authToken = token
            )) {
                is ApiResult.Success -> handleDeletePlaylistResult(result.value)
                is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
            }
        }
    }

    /**
     * Same token-then-retry flow as getPlaylist, but the success body is a DeviceMovieRemote
     * mapped through movieMapper.
     */
    suspend fun getCurrentMovieInPlaylist(
        networkDevice: DorvonixNetworkDevice,
    ): TResult<DeviceMovieEntity, ErrorResponse> {
        val token = deviceAuthDataSource.getToken(networkDevice.macAddress)
        return retry {
            when (val result = localApi.getCurrentPlaylistMovie(
                deviceIP = networkDevice.hostAddress,
                familyName = networkDevice.deviceFamilyPath.value,
                authToken = token
            )) {
                is ApiResult.Success -> handleGetCurrentMovieInPlaylist(result.value)
                is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
            }
        }
    }

    /**
     * Does no network work: it only decides success from the body via isSuccess and either maps it
     * or converts it to an ErrorResponse, so it runs once per attempt that reached the device.
     */
    private fun handleGetPlaylistResult(res: DevicePlaylistRemote):
            TResult<DevicePlaylistEntity, ErrorResponse> {
        return if (res.isSuccess()) {
            TResult.Success(playlistMapper.fromRemote(res))
        } else {
            // The code is logged before the failure is built so the raw device code is recorded
            // even though callers only see the mapped ErrorResponse.
            Timber.tag(TAG)
                .e("Get playlist failed with code ${res.code}")
            TResult.Failure(
                deviceFailureMapper.getFailureWithCode(
                    res
                )
            )
        }
    }

    private fun handleGetCurrentMovieInPlaylist(res: DeviceMovieRemote):
            TResult<DeviceMovieEntity, ErrorResponse> {
        return if (res.isSuccess()) {
            TResult.Success(movieMapper.fromRemote(res))
        } else {
            Timber.tag(TAG)
                .e("Get current movie in playlist failed with code ${res.code}")
            TResult.Failure(
                deviceFailureMapper.getFailureWithCode(
                    res
                )
            )
        }
    }

    private fun handleSetPlaylistResult(res: DeviceCodeRemote):
            TResult<DeviceCodeEntity, ErrorResponse> {
        // Same decision as the other handlers; the set and delete handlers share localCodeMapper
        // and differ only in their log message.
        return if (res.isSuccess()) {
            TResult.Success(localCodeMapper.fromRemote(res))
        } else {
            Timber.tag(TAG)
                .e("Set playlist failed with code ${res.code}")
            TResult.Failure(
                deviceFailureMapper.getFailureWithCode(
                    res
                )
            )
        }
    }

    private fun handleDeletePlaylistResult(res: DeviceCodeRemote):
            TResult<DeviceCodeEntity, ErrorResponse> {
        return if (res.isSuccess()) {
            TResult.Success(localCodeMapper.fromRemote(res))
        } else {
            // The distinct message is what separates a rejected delete from a rejected set in the
            // logs, since both return the same DeviceCodeRemote type.
            Timber.tag(TAG)
                .e("Delete playlist failed with code ${res.code}")
            TResult.Failure(
                deviceFailureMapper.getFailureWithCode(
                    res
                )
            )
        }
    }
}
