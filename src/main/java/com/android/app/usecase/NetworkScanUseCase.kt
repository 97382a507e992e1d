/*
 * Asks a network device to scan for networks, waits a fixed five seconds, then reads back the scan
 * results as a list of strings. A failed scan start or a failed read gives an empty list instead
 * of an error.
 */
package com.android.app.usecase

import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult
import com.dorvonix.repository.DeviceNetworkConfigRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class NetworkScanUseCase @Inject constructor(
    private val deviceRepository: DeviceNetworkConfigRepository
) {
    suspend fun execute(device: DorvonixNetworkDevice): List<String> = withContext(Dispatchers.IO) {
        when (deviceRepository.startNetworkScan(device)) {
            is TResult.Failure -> emptyList()
            is TResult.Success -> waitAndRetrieveNetworkList(device)
        }
    }

    private suspend fun waitAndRetrieveNetworkList(device: DorvonixNetworkDevice): List<String> {
        // The results are read only once after this wait, with no polling or retry.
        delay(SCAN_NETWORK_DELAY)
        return when (val result = deviceRepository.getNetworkScanResults(device)) {
            is TResult.Success -> result.value
            is TResult.Failure -> emptyList()
        }
    }

    companion object {
        private const val SCAN_NETWORK_DELAY = 5000L
    }
}
