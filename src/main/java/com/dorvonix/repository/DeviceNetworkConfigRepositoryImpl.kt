/*
 * Reads and changes the network setup of a device on the local network through LocalDeviceApi: it
 * reads network status, starts a network scan and reads its results, and writes access-point or
 * station settings. Each public call first fetches an auth token keyed by the device's MAC
 * address, then calls the API with the device's host address and family path. An ApiResult.Failure
 * goes through deviceFailureMapper.getFailure, while a received body is checked with isSuccess in
 * a private handle method. That method either maps the body to an entity or logs the response code
 * and maps it to a failure carrying that code. Only the two scan calls are wrapped in retry.
 */
package com.dorvonix.repository

import com.android.app.datasource.DeviceAuthDataSource
import com.android.app.datasource.api.mapper.LocalDeviceCodeMapper
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.NetworksStatusEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.remote.device.DeviceCodeRemote
import com.dorvonix.entities.remote.device.SecurityProtocol
import com.dorvonix.entities.remote.device.responses.NetworkScanResultsResponse
import com.dorvonix.entities.remote.device.responses.NetworkStatusResponse
import com.dorvonix.entities.responses.TResult
import com.dorvonix.extensions.DeviceCodeRemoteExtensions.isSuccess
import com.dorvonix.mappers.NetworksStatusMapper
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.mappers.network.NetworksScanMapper
import com.dorvonix.tools.retry

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * One shared instance is injected everywhere, and it keeps no state of its own beyond the injected
 * collaborators.
 */
@Singleton
class DeviceNetworkConfigRepositoryImpl @Inject constructor(
    private val api: LocalDeviceApi,
    private val deviceAuthDataSource: DeviceAuthDataSource,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val networkScanMapper: NetworksScanMapper,
    private val networkStatusMapper: NetworksStatusMapper,
    private val deviceFailureMapper: DeviceFailureMapper,
    private val localCodeMapper: LocalDeviceCodeMapper
) : DeviceNetworkConfigRepository {

    /**
     * The response is checked with isSuccess before mapping, so a reply whose code marks an error
     * becomes a TResult.Failure rather than a status entity.
     */
    private fun handleGetNetworkStatus(res: NetworkStatusResponse): TResult<NetworksStatusEntity, ErrorResponse> {
        return if (res.isSuccess()) {
            TResult.Success(networkStatusMapper.fromRemote(res))
        } else {
            // The let chain logs first and then returns the failure; the block ignores the Unit
            // that the log call returns.
            Timber.tag(TAG).e("Get network status failed with code ${res.code}").let {
                TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
            }
        }
    }

    /**
     * Handles the reply to the request that starts a scan, which carries only a code. It maps that
     * code to a DeviceCodeEntity and does not return scan results.
     */
    private fun handleNetworkScan(res: DeviceCodeRemote): TResult<DeviceCodeEntity, ErrorResponse> {
        return if (res.isSuccess()) {
            TResult.Success(localCodeMapper.fromRemote(res))
        } else {
            Timber.tag(TAG).e("Start network scan failed with code ${res.code}").let {
                TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
            }
        }
    }

    /**
     * On a failing code it returns early, so networkScanMapper only ever sees responses that
     * passed isSuccess.
     */
    private fun handleNetworkScanResult(res: NetworkScanResultsResponse): TResult<List<String>, ErrorResponse> {
        if (!res.isSuccess()) {
            return Timber.tag(TAG).e("Start network scan failed with code ${res.code}").let {
                TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
            }
        }
        val results = networkScanMapper.fromRemote(res).networks
        // Networks with the same SSID are listed only once
        val ssids = results
            .distinctBy { it.ssid }
            .map { it.ssid }
        // For scanned entries with SSIDs Home, Office, Home, the success value is [Home, Office],
        // because distinctBy keeps the first occurrence of each SSID and keeps their order.
        return TResult.Success(ssids)
    }

    /**
     * Shared by setAPPassword, setNetworkConfig and setStationNetwork, since all three post
     * through api.setNetworkStatus and get back the same code-only reply.
     */
    private fun handleSetNetworkStatus(res: DeviceCodeRemote): TResult<DeviceCodeEntity, ErrorResponse> {
        return if (res.isSuccess()) {
            TResult.Success(localCodeMapper.fromRemote(res))
        } else {
            Timber.tag(TAG).e("Set network status failed with code ${res.code}").let {
                TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
            }
        }
    }

    /**
     * The token is fetched once, before retry, so every attempt made inside the retry block sends
     * the same token.
     */
    override suspend fun getNetworkScanResults(
        device: DorvonixNetworkDevice,
    ): TResult<List<String>, ErrorResponse> {
        val token = deviceAuthDataSource.getToken(device.macAddress)
        return retry {
            when (val result = api.getNetworkScanResults(
                deviceIP = device.hostAddress,
                familyName = device.deviceFamilyPath.value,
                authToken = token,
            )) {
                is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
                is ApiResult.Success -> handleNetworkScanResult(result.value)
            }
        }
    }

    /**
     * Unlike the scan calls, this makes a single attempt, and any transport failure is returned
     * straight away.
     */
    override suspend fun getNetworkStatus(
        device: DorvonixNetworkDevice,
    ): TResult<NetworksStatusEntity, ErrorResponse> {

        val token = deviceAuthDataSource.getToken(device.macAddress)
        return when (val result = api.getNetworkStatus(
            deviceIP = device.hostAddress,
            familyName = device.deviceFamilyPath.value,
            authToken = token,
        )) {
            is ApiResult.Success -> handleGetNetworkStatus(result.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
        }
    }

    /**
     * Adapts the older entity type to the network device form. When the mapper returns null, it
     * fails without contacting the device.
     */
    @Deprecated("REWORK: USE METHOD WITH DorvonixNetworkDevice")
    override suspend fun networkStatus(
        device: DorvonixDeviceEntity
    ): TResult<NetworksStatusEntity, ErrorResponse> {

        val networkDevice = networkDeviceMapper.toNetworkDevice(device)
            ?: return TResult.Failure(
                ErrorResponse(message = "Could not create DorvonixNetworkDevice"),
            )
        return getNetworkStatus(networkDevice)
    }

    /**
     * The soft-AP body always uses the WPAWPA2 protocol, and only the password comes from the
     * caller.
     */
    override suspend fun setAPPassword(
        device: DorvonixNetworkDevice,
        password: String,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val token = deviceAuthDataSource.getToken(device.macAddress)
        val body = networkStatusMapper.getSoftApConfig(SecurityProtocol.WPAWPA2, password)

        return when (val result = api.setNetworkStatus(
            deviceIP = device.hostAddress,
            familyName = device.deviceFamilyPath.value,
            authToken = token,
            body = body,
        )) {
            is ApiResult.Success -> handleSetNetworkStatus(result.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
        }
    }

    /**
     * Sends the whole NetworksStatusEntity after createNetworkConfigRequest converts it, so any
     * field set on data ends up in the request body.
     */
    override suspend fun setNetworkConfig(
        device: DorvonixNetworkDevice,
        data: NetworksStatusEntity,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val token = deviceAuthDataSource.getToken(device.macAddress)
        val body = networkStatusMapper.createNetworkConfigRequest(data)

        return when (val result = api.setNetworkStatus(
            deviceIP = device.hostAddress,
            familyName = device.deviceFamilyPath.value,
            authToken = token,
            body = body,
        )) {
            is ApiResult.Success -> handleSetNetworkStatus(result.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
        }
    }

    /**
     * The device's own MAC address is passed as bssid, and firmwareVersion and isMusic are
     * forwarded to the station config builder as given.
     */
    override suspend fun setStationNetwork(
        device: DorvonixNetworkDevice,
        firmwareVersion: String,
        isMusic: Boolean,
        ssid: String,
        password: String,
    ): TResult<DeviceCodeEntity, ErrorResponse> {

        val token = deviceAuthDataSource.getToken(device.macAddress)
        val body = networkStatusMapper.getStationConfig(
            ssid = ssid,
            password = password,
            bssid = device.macAddress,
            firmwareVersion = firmwareVersion,
            isDorvonixMusic = isMusic
        )

        return when (val result = api.setNetworkStatus(
            deviceIP = device.hostAddress,
            familyName = device.deviceFamilyPath.value,
            authToken = token,
            body = body,
        )) {
            is ApiResult.Success -> handleSetNetworkStatus(result.value)
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
        }
    }

    /**
     * Starting a scan is retried just like reading its results. A success yields only the device's
     * code entity, and the SSIDs must then be read with getNetworkScanResults.
     */
    override suspend fun startNetworkScan(
        device: DorvonixNetworkDevice,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val token = deviceAuthDataSource.getToken(device.macAddress)
        return retry {
            when (val result = api.startNetworkScan(
                deviceIP = device.hostAddress,
                familyName = device.deviceFamilyPath.value,
                authToken = token,
            )) {
                is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
                is ApiResult.Success -> handleNetworkScan(result.value)
            }
        }
    }

    companion object {
        /**
         * Tag shared by the log lines that the handle methods write on failing response codes.
         */
        private const val TAG = "DeviceNetworkConfigRepository"
    }
}
