/*
 * Fetches a device's configuration from the cloud and renames a device there, copying the rename
 * into local storage. getDeviceConfiguration passes a successful response through the mapper and
 * turns every failure into an exception. renameCloudDeviceByMacAddress does not throw on failure;
 * it reports the outcome in a TwActionResponse. The local database is written only after the cloud
 * accepts the rename.
 */
package com.android.app.repository

import com.android.app.CloudDoesNotKnowInstUUIDException
import com.android.app.datasource.DevicesAndObjectsLocalDataSource
import com.android.app.datasource.api.DeviceCloudApi
import com.android.app.datasource.api.mapper.DeviceConfigurationMapper
import com.android.app.entity.device.DeviceConfigurationEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.entities.remote.installations.request.RenameDevice
import com.dorvonix.entities.responses.TwActionResponse
import com.dorvonix.network.api.CloudInstallationApi
import com.dorvonix.network.data.CloudMapperDataSource
import javax.inject.Inject

class DeviceCloudRepositoryImpl @Inject constructor(
    private val api: DeviceCloudApi,
    private val deviceAndObjectLocalDataSource: DevicesAndObjectsLocalDataSource,
    private val cloudInstallationApi: CloudInstallationApi,
    private val cloudMapperDataSource: CloudMapperDataSource,
    private val deviceConfigurationMapper: DeviceConfigurationMapper
) :
    DeviceCloudRepository {
    override suspend fun getDeviceConfiguration(deviceMac: String): DeviceConfigurationEntity {
        val result = api.getDeviceConfiguration(deviceMac)

        // Network and HTTP failures both raise AppOffline. Any other failure kind, such as an API
        // or unknown failure, falls to the else branch and raises Fallback. Both carry the MAC
        // address.
        return when (result) {
            is ApiResult.Success -> deviceConfigurationMapper.fromRemote(result.value)

            is ApiResult.Failure.NetworkFailure,
            is ApiResult.Failure.HttpFailure -> throw CloudDoesNotKnowInstUUIDException.AppOffline(
                deviceMac
            )

            else -> throw  CloudDoesNotKnowInstUUIDException.Fallback(
                deviceMac
            )
        }
    }

    override suspend fun renameCloudDeviceByMacAddress(
        deviceName: String,
        macAddress: String,
        objectUuid: String
    ): TwActionResponse {
        val nameDevice = RenameDevice(deviceName)
        val result = cloudInstallationApi.renameDevice(macAddress, nameDevice)
        return when (result) {
            is ApiResult.Success -> {
                // The local update runs only on success, keyed by objectUuid. A rejected rename
                // therefore leaves the local record unchanged.
                deviceAndObjectLocalDataSource.updateDeviceDb(result.value, objectUuid)
                TwActionResponse(true)
            }
            is ApiResult.Failure -> {
                // On failure, getFailure supplies the network error and message that fill the
                // failed TwActionResponse.
                val error = cloudMapperDataSource.getFailure(result)
                return TwActionResponse(
                    false,
                    error.errorNetwork,
                    error.message
                )

            }
        }
    }

}
