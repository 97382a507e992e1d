/*
 * Implements local device authorization by calling the local device API for gestalt and a data
 * source for tokens. Gestalt maps the device family to a path and queries with two fixed filters.
 * Transport failures and delivered responses whose code is not a success both become
 * TResult.Failure through the failure mapper, and only successful responses are mapped to a
 * GestaltEntity.
 */
package com.android.app.repository

import com.android.app.datasource.DeviceAuthDataSource
import com.android.app.datasource.api.mapper.LocalGestaltMapper
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.device.GestaltEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.device.network.api.LocalDeviceAuthApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.remote.device.DeviceGestaltRemote
import com.dorvonix.entities.responses.TResult
import com.dorvonix.extensions.DeviceCodeRemoteExtensions.isSuccess
import com.dorvonix.mappers.DevicesMapper
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class DeviceAuthRepositoryImpl @Inject constructor(
    private val dataSource: DeviceAuthDataSource,
    private val localApi: LocalDeviceAuthApi,
    private val deviceFailureMapper: DeviceFailureMapper,
    private val gestaltMapper: LocalGestaltMapper,
    private val devicesMapper: DevicesMapper
) : DeviceAuthRepository {

    companion object {
        private const val TAG = "DeviceAuthRepository"
    }

    override suspend fun gestalt(
        hostAddress: String,
        deviceFamily: DeviceFamilyEntity?
    ): TResult<GestaltEntity, ErrorResponse> {
        val familyPath = devicesMapper.getFamilyPath(deviceFamily)

        return when (
            val res = localApi.gestalt(
                deviceIP = hostAddress,
                familyName = familyPath,
                filterList = "prod_infos",
                filterList2 = "group"
            )
        ) {
            is ApiResult.Success -> handleGestaltResult(res.value)
            is ApiResult.Failure -> {
                // A failure of the call itself goes through getFailure, while a delivered body
                // with a failing code is handled in handleGestaltResult with getFailureWithCode.
                TResult.Failure(deviceFailureMapper.getFailure(res))
            }
        }
    }

    override suspend fun getToken(macAddress: String): String {
        // A null token becomes an empty string, so callers cannot tell an absent token from an
        // empty one.
        return dataSource.getToken(macAddress).orEmpty()
    }

    private fun handleGestaltResult(
        res: DeviceGestaltRemote
    ): TResult<GestaltEntity, ErrorResponse> {
        if (!res.isSuccess()) {
            Timber.tag(TAG).e("Gestalt failed with code ${res.code}")
            return TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
        }

        return TResult.Success(gestaltMapper.fromRemote(res))
    }
}
