package com.android.app.repository

import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceStorePairEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.UpdateFirmwareEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.FirmwareVersion
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DevicesMapper
import com.dorvonix.tools.retry
import javax.inject.Singleton

/**
 * Every device call first looks up a token by the device's MAC address, then sends it with the
 * request.
 */
@Singleton
class DeviceRepositoryImpl(
    private val deviceRemoteDataSource: DeviceRemoteDataSource,
    private val localDeviceApi: LocalDeviceApi,
    private val devicesMapper: DevicesMapper,
    private val deviceFailureMapper: DeviceFailureMapper,
) : DeviceRepository {

    /* =========================
       FW / DEVICE INFO
       ========================= */

    override suspend fun getFirmwareVersion(
        device: DorvonixNetworkDevice,
    ): TResult<FirmwareVersion, ErrorResponse> {

        val token = getToken(device.macAddress)

        // Both ApiResult branches are mapped, so callers receive a TResult and never handle
        // ApiResult themselves.
        return when (
            val result = localDeviceApi
                .getFirmwareVersion(
                    device.hostAddress,
                    device.deviceFamilyPath.value,
                    token,
                )
        ) {
            is ApiResult.Success -> {
                TResult.Success(devicesMapper.getFirmwareVersion(result.value))
            }
            is ApiResult.Failure -> {
                TResult.Failure(deviceFailureMapper.getFailure(result))
            }
        }
    }

    /* =========================
       DEVICE NAME / STORE KEY
       ========================= */

    override suspend fun setDeviceName(
        hostAddrress: String,
        macAddress: String,
        family: String,
        name: String,
    ): String {
        val token = getToken(macAddress)
        return deviceRemoteDataSource
            .setDeviceName(hostAddrress, macAddress, family, name, token)
    }

    override suspend fun setDeviceStoreKey(
        hostAddress: String,
        macAddress: String,
        family: String,
        pairEntity: DeviceStorePairEntity,
    ): DeviceCodeEntity {
        // macAddress is used only for the token lookup; the data source call gets the host address
        // and family, not the MAC.
        val token = getToken(macAddress)
        return deviceRemoteDataSource
            .setDeviceStoreKey(hostAddress, family, token, pairEntity)
    }

    /* =========================
       AUTO CONFIG (RETRYABLE)
       ========================= */

    override suspend fun setAutoConfig(
        dorvonixNetworkDevice: DorvonixNetworkDevice,
        enabled: Boolean,
    ): TResult<DeviceCodeEntity, ErrorResponse> {

        val token = getToken(dorvonixNetworkDevice.macAddress)

        // The token is read once, outside retry, so every attempt sends the same token and a retry
        // never repeats the lookup.
        return retry {
            setAutoConfigAttempt(dorvonixNetworkDevice, token, enabled)
        }
    }

    /* =========================
       LED MODE (RETRYABLE)
       ========================= */

    override suspend fun setLedMode(
        networkDevice: DorvonixNetworkDevice,
        entity: DeviceLedModeEntity,
    ): TResult<DeviceCodeEntity, ErrorResponse> {

        val token = getToken(networkDevice.macAddress)

        // As with auto config, all attempts share the token fetched above.
        return retry {
            setLedModeAttempt(networkDevice, token, entity)
        }
    }

    /* =========================
       FIRMWARE UPDATE
       ========================= */

    override suspend fun fw0Update(
        device: DorvonixDeviceEntity,
        firmware: ByteArray,
    ): DeviceCodeEntity {

        val token = getToken(device.macAddress)
        return deviceRemoteDataSource
            .fw0Update(device, token, firmware)
    }

    /**
     * Unlike fw0Update, which sends raw firmware bytes, this passes an UpdateFirmwareEntity. Both
     * return the data source's DeviceCodeEntity as is, without wrapping it in a TResult.
     */
    override suspend fun fwUpdate(
        device: DorvonixDeviceEntity,
        entity: UpdateFirmwareEntity,
    ): DeviceCodeEntity {

        val token = getToken(device.macAddress)
        return deviceRemoteDataSource
            .fwUpdate(device, token, entity)
    }

    companion object
}
