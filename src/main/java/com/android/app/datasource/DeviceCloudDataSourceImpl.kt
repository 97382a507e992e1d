/*
 * Implements those calls over two API clients that return ApiResult values. The configuration
 * lookup maps a success into an entity and throws for every failure, with the MAC in the
 * exception. Rename never throws for a failed response; it wraps success or failure into TResult.
 */
package com.android.app.datasource

import com.android.app.CloudDoesNotKnowInstUUIDException
import com.android.app.datasource.api.DeviceCloudApi
import com.android.app.datasource.api.mapper.DeviceConfigurationMapper
import com.android.app.entity.device.DeviceConfigurationEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.remote.installations.InstallationDeviceRemote
import com.dorvonix.entities.remote.installations.request.RenameDevice
import com.dorvonix.entities.responses.TResult
import com.dorvonix.network.api.CloudInstallationApi
import com.dorvonix.network.data.CloudMapperDataSource
import javax.inject.Inject

class DeviceCloudDataSourceImpl
@Inject
constructor(
    private val api: DeviceCloudApi,
    private val cloudInstallationApi: CloudInstallationApi,
    private val deviceConfigurationMapper: DeviceConfigurationMapper,
    private val cloudMapperDataSource: CloudMapperDataSource,
) : DeviceCloudDataSource {
    override suspend fun getDeviceConfiguration(deviceMac: String): DeviceConfigurationEntity =
        when (val result = api.getDeviceConfiguration(deviceMac)) {
            is ApiResult.Success -> {
                deviceConfigurationMapper.fromRemote(result.value)
            }

            is ApiResult.Failure.NetworkFailure,
            is ApiResult.Failure.HttpFailure,
            -> {
                // Network failures and HTTP error responses are both reported as the app being
                // offline, even when the server did answer.
                throw CloudDoesNotKnowInstUUIDException.AppOffline(deviceMac)
            }

            else -> {
                // Any other ApiResult case gets the fallback exception.
                throw CloudDoesNotKnowInstUUIDException.Fallback(deviceMac)
            }
        }

    // The MAC is passed first, and the new name is wrapped in a RenameDevice request.
    override suspend fun renameDevice(
        name: String,
        macaddress: String,
    ): TResult<InstallationDeviceRemote, ErrorResponse> =
        when (val result = cloudInstallationApi.renameDevice(macaddress, RenameDevice(name))) {
            is ApiResult.Success -> {
                TResult.Success(result.value)
            }

            is ApiResult.Failure -> {
                // The whole failure goes to the shared mapper, which produces the ErrorResponse
                // side of the result.
                TResult.Failure(cloudMapperDataSource.getFailure(result))
            }
        }
}
