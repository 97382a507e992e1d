/*
 * Declares the BluFi session contract with a device: connecting, reading status, firmware bytes
 * and scanned Wi-Fi networks, sending station or soft-AP credentials, and disconnecting.
 * Suspending calls return TResult paired with an Int, matching the Int codes the listener
 * callbacks report on failure.
 */
package com.dorvonix.manager

import android.bluetooth.BluetoothDevice

import blufi.espressif.response.BlufiScanResult
import blufi.espressif.response.BlufiStatusResponse

import com.dorvonix.entities.responses.TResult

import kotlinx.coroutines.flow.SharedFlow

interface BlufiManager {

    val connectionStatus: SharedFlow<BlufiStatus>

    fun isConnected(): Boolean

    suspend fun getDeviceStatus(): TResult<BlufiStatusResponse, Int>

    suspend fun getNetworksList(): List<BlufiScanResult>

    suspend fun connect(device: BluetoothDevice, isMusicDevice: Boolean): TResult<Unit, Int>

    suspend fun getDorvonixFwVersion(): TResult<ByteArray, Int>

    suspend fun postStationParams(ssid: String, password: String): TResult<BlufiStatusResponse, Int>

    suspend fun postSoftAPParams(ssid: String, password: String): TResult<BlufiStatusResponse, Int>

    suspend fun resetSoftAP(): TResult<Unit, Int>

    suspend fun reconnect()

    fun disconnect()
}
