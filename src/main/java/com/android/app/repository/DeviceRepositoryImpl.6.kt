package com.android.app.repository

import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.datasource.LayoutLocalDataSource
import com.android.app.datasource.LogLocalDataSource
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.GenericFilterEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.meta.ColorEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.tools.retry
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

@Singleton
internal class DeviceRepositoryImpl(
    private val deviceRemoteDataSource: DeviceRemoteDataSource,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val logLocalDataSource: LogLocalDataSource,
    private val installationLocalDataSource: InstallationLocalDataSource,
    private val layoutLocalDataSource: LayoutLocalDataSource,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
) : DeviceRepository {

    /**
     * Stores new objects and their layouts locally without committing, leaving the commit to the
     * caller.
     */
    override suspend fun saveUngroupedObjects(
        newObjects: List<DorvonixDeviceEntity>,
        newLayouts: List<DeviceLayoutEntity>,
    ) {
        // Every write passes commit = false, and nothing here commits. Each object is stored both
        // as an installation object and as a device keyed by its uuid.
        newObjects.forEach {
            installationLocalDataSource.updateInstallationObject(it, commit = false)
            installationLocalDataSource.updateDevice(it.uuid, it, commit = false)
        }
        newLayouts.forEach {
            // Layouts are keyed by deviceMac, not by uuid.
            layoutLocalDataSource.updateLayout(it, it.deviceMac, commit = false)
        }
    }

    override fun selectedDeviceConnection(): Flow<Pair<DorvonixDeviceEntity, DeviceSummaryEntity>?> {
        // flatMapLatest cancels the inner flow for the previous device whenever selectedObject
        // emits, so a summary request still running for an old selection never emits.
        return selectedObject.flatMapLatest { device ->
            if (device != null) {
                when (device.connectedState) {
                    ConnectedState.DISCONNECTED -> flow { emit(Pair(device, DeviceSummaryEntity())) }
                    ConnectedState.CONNECTING -> emptyFlow() // Wait for state to change
                    ConnectedState.CONNECTED -> {
                        flow {
                            val uuid = device.uuid
                            if (uuid != null) {
                                val networkDevice = networkDeviceMapper.toNetworkDevice(device)
                                val summary = networkDevice?.let { summary(networkDevice) }

                                // A null summary, from a device the mapper cannot convert, also
                                // lands in the else branch, so any failure marks the device
                                // disconnected and this flow emits nothing.
                                if (summary is TResult.Success) {
                                    emit(Pair(device, summary.data))
                                } else {
                                    //this could imply something went wrong with getting the summary.
                                    //let's set the device to disconnected.
                                    installationLocalDataSource
                                        .updateConnectedState(
                                            uuid = uuid,
                                            connectedState = ConnectedState.DISCONNECTED
                                        )
                                }
                            } else {
                                // without a uuid the device is marked as disconnected by its mac address
                                installationLocalDataSource
                                    .updateConnectedState(
                                        uuid = device.macAddress,
                                        connectedState = ConnectedState.DISCONNECTED
                                    )
                            }
                        }
                    }
                    ConnectedState.AUTH_ERROR -> {
                        flow {
                            //if there was an auth error, we have to send a login request to the realm.
                            logLocalDataSource.tag(LOG_TAG).d("Authentication error... sending new login request")
                            val result = authenticate()
                            if (result is TResult.Failure) {
                                logLocalDataSource.tag(LOG_TAG).exception(result.throwable)
                            }

                            // Null is emitted whether or not authentication succeeded, so
                            // collectors get no pair while in this state. A failed login is only
                            // logged and never ends the flow.
                            emit(null)
                        }
                    }
                }
            } else {
                // With no selection, null is emitted rather than nothing, so collectors can clear
                // a pair they showed before.
                flow { emit(null) }
            }
        }
    }

    override suspend fun sendRtFrame(
        device: DorvonixNetworkDevice,
        frame: ByteArray,
    ): TResult<Unit, ErrorResponse> {
        val realmToken = getToken(device.macAddress)
        // The body and token are created once, outside retry, so every attempt sends the same body
        // with the same token.
        val body = frame.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        return retry {
            deviceRemoteDataSource.sendRtFrame(
                device = device,
                body = body,
                jwt = realmToken
            )
        }
    }

    override suspend fun setAutoConfig(
        device: DorvonixDeviceEntity,
        enabled: Boolean,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val networkDevice = networkDeviceMapper.toNetworkDevice(device)
        return if (networkDevice != null) {
            val realmToken = getToken(networkDevice.macAddress)
            retry {
                deviceRemoteDataSource.setAutoConfig(
                    device = networkDevice,
                    token = realmToken,
                    autoConfigEnabled = enabled
                )
            }
        } else {
            // When the mapper returns null, no request is made and a Failure is returned instead
            // of an exception.
            TResult.Failure(ErrorResponse(msg = "Could not create DorvonixNetworkDevice"))
        }
    }

    override suspend fun setBrightness(
        device: DorvonixDeviceEntity,
        entity: GenericFilterEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val networkDevice = networkDeviceMapper.toNetworkDevice(device)
        return if (networkDevice != null) {
            val realmToken = getToken(device.macAddress)
            retry { deviceRemoteDataSource.setBrightness(device = networkDevice, jwt = realmToken, brightness = entity) }
        } else {
            TResult.Failure(ErrorResponse(msg = "Could not create DorvonixNetworkDevice"))
        }
    }

    override suspend fun setColor(
        device: DorvonixDeviceEntity,
        entity: DeviceColorConfigEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val networkDevice = networkDeviceMapper.toNetworkDevice(device)
        return if (networkDevice != null) {
            val realmToken = getToken(networkDevice.macAddress)
            retry {
                deviceRemoteDataSource.setColor(
                    device = networkDevice,
                    jwt = realmToken,
                    color = entity
                )
            }
        } else {
            TResult.Failure(ErrorResponse(msg = "Could not create DorvonixNetworkDevice"))
        }
    }

    override fun setCurrentColor(device: DorvonixDeviceEntity, color: ColorEntity) {
        // Any exception from the local write is logged and swallowed, so callers never learn of a
        // failure.
        runCatching {
            deviceLocalDataSource.setCurrentColor(device = device, color = color)
        }
            .onFailure { e ->
                logLocalDataSource.tag(LOG_TAG).e("setCurrentColor failed with e:${e}")
            }
    }

    override suspend fun setCurrentMovie(
        device: DorvonixDeviceEntity,
        movieUniqueId: String,
    ): DeviceCodeEntity {
        // Unlike the other remote calls, this one has no retry and no TResult wrapping, and any
        // exception reaches the caller.
        val jwt: String = getToken(device.macAddress)
        return deviceRemoteDataSource.setCurrentMovie(
            device = device, movieUniqueId = movieUniqueId, jwt = jwt
        )
    }

    companion object {
        private const val LOG_TAG = "DeviceRepo"
    }

}
