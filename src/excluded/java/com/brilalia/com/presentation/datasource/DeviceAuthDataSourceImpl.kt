/*
 * Sends plain HTTP requests to a device host for product info, login and verify, and maps each raw
 * API response to a domain entity through its mapper. Each request rejects localhost hosts with
 * IllegalAccessException before any network call. A polling flow reuses gestalt against every host
 * in the selected device group and reports connectivity as a Boolean.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import android.net.Uri
import com.dorvonix.core.manager.device.DevicesManager
import com.brilalia.com.data.datasource.DeviceAuthDataSource
import com.brilalia.com.domain.entity.DeviceCodeEntity
import com.brilalia.com.domain.entity.DeviceGestaltEntity
import com.brilalia.com.domain.entity.DeviceLoginEntity
import com.brilalia.com.presentation.api.DeviceAuthApi
import com.brilalia.com.presentation.api.mapper.DeviceCodeMapper
import com.brilalia.com.presentation.api.mapper.DeviceGestaltMapper
import com.brilalia.com.presentation.api.mapper.DeviceLoginMapper
import com.brilalia.com.presentation.api.request.DeviceLoginRequest
import com.brilalia.com.presentation.ui.ext.isLocalHost
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import timber.log.Timber
import javax.inject.Inject

class DeviceAuthDataSourceImpl @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val api: DeviceAuthApi,
    private val devicesManager: DevicesManager,
    private val gestaltMapper: DeviceGestaltMapper,
    private val loginMapper: DeviceLoginMapper,
    private val codeMapper: DeviceCodeMapper,
) : DeviceAuthDataSource {

    @Throws(IllegalAccessException::class)
    override suspend fun gestalt(host: String): DeviceGestaltEntity? {
        // This check runs before the URL is built, so a localhost host never reaches the API;
        // inside ping the exception is caught and reported as disconnected.
        if (host.isLocalHost()) throw IllegalAccessException("localhost demo device")
        val url = Uri.Builder()
            .scheme("http")
            .authority(host)
            .appendEncodedPath("xled/v1/gestalt")
            .appendQueryParameter(
                "filter",
                "prod_infos"
            )
            .build()
        val response = api.gestalt(url.toString())

        return gestaltMapper.fromRemote(response)
    }

    @Throws(IllegalAccessException::class)
    override suspend fun login(host: String, challenge: String): DeviceLoginEntity? {
        if (host.isLocalHost()) throw IllegalAccessException("localhost demo device")
        val url = Uri.Builder()
            .scheme("http")
            .authority(host)
            .appendEncodedPath("xled/v1/login")
            .build()
        // The challenge string goes in the request body.
        val request = DeviceLoginRequest(challenge)
        val response = api.login(url.toString(), request)

        return loginMapper.fromRemote(response)
    }

    @Throws(IllegalAccessException::class)
    override suspend fun verify(host: String, token: String): DeviceCodeEntity? {
        if (host.isLocalHost()) throw IllegalAccessException("localhost demo device")
        val url = Uri.Builder()
            .scheme("http")
            .authority(host)
            .appendEncodedPath("xled/v1/verify")
            .build()
        // The token goes to the API alongside the URL.
        val response = api.verify(url.toString(), token)
        return codeMapper.fromRemote(response)
    }

    private suspend fun ping(): Boolean {
        // Every failure inside this block, including the localhost rejection, a missing selected
        // device or a network error, becomes false rather than propagating.
        return runCatching {
            val selectedDevice = devicesManager.getSelectedDevice(appContext)
                ?: throw IllegalStateException("Device list is empty")
            val devicesList = selectedDevice.devicesList
                ?: throw IllegalStateException("Device list is empty")
            devicesList.forEach {
                // The elvis applies to the whole let result, so either a null hostAddress or a
                // null gestalt result throws, and ping returns false on the first such device.
                it.hostAddress?.let { hostAddress -> gestalt(hostAddress) }
                    ?: throw IllegalStateException("${it.deviceName}'s host not found")
            }
        }.fold(
            onSuccess = {
                Timber.d("MAD - Device is connected")
                true
            },
            onFailure = {
                Timber.d("MAD - Device is not connected")
                false
            }
        )
    }

    // Polls the selected device group every 10 seconds while collected
    private val deviceConnectedFlow: Flow<Boolean> = channelFlow {
        // Cancelling the collector cancels this producer, and the delay then throws to end the
        // loop, so polling lasts only while someone collects.
        while (isClosedForSend.not()) {
            // trySend never suspends and its result is ignored.
            trySend(ping())
            delay(10000)
        }
    }

    /**
     * channelFlow is cold, so each collector of this shared value runs its own polling loop.
     */
    override fun isDeviceConnected(): Flow<Boolean> = deviceConnectedFlow
}
