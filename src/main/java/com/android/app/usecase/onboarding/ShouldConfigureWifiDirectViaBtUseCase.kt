/*
 * Decides whether Wi-Fi Direct should be configured over Bluetooth by asking the BluFi manager for
 * the firmware version on the IO dispatcher, with a four-second limit. A success result is judged
 * by its first byte against a minimum version. A failure result gives null, and a timeout gives
 * false, meaning configure with Wi-Fi.
 */
package com.android.app.usecase.onboarding

import com.android.app.repository.LogRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.manager.BlufiManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class ShouldConfigureWifiDirectViaBtUseCase @Inject constructor(
    private val blufiManager: BlufiManager,
    private val logRepository: LogRepository,
) {

    suspend fun execute(): Boolean? = withContext(Dispatchers.IO) {
        try {
            // withTimeout throws TimeoutCancellationException when the limit passes; catching it
            // below makes the caller get false instead of being cancelled.
            when (val btFwVersion = withTimeout(FW_VERSION_REQUEST_TIMEOUT) {
                blufiManager.getDorvonixFwVersion()
            }) {
                is TResult.Success -> shouldConfigureViaBt(btFwVersion.value)
                is TResult.Failure -> null
            }
        } catch (e: TimeoutCancellationException) {
            logRepository.tag(TAG).d("Timeout while retrieving firmware version - configure wifi direct with wifi")
            return@withContext false
        }
    }

    private fun shouldConfigureViaBt(data: ByteArray): Boolean {
        // Only the first byte is read, so an empty array would throw IndexOutOfBoundsException.
        val version = data[0]
        // This is a signed Byte comparison: a first byte of 5 gives true, and 3 gives false.
        val configureViaBt = version >= DORVONIX_MIN_FW_WIFI_DIRECT_BT_CONFIG_VERSION
        logRepository.tag(TAG).d("BT FW Version: $version - Configure wifi direct with bluetooth: $configureViaBt")
        return configureViaBt
    }

    companion object {

        private const val TAG = "GetWifiDirectConfigTypeUseCase"

        /**
         * Minimum BT firmware version for which wifi direct is configured
         * via bluetooth.
         */
        private const val DORVONIX_MIN_FW_WIFI_DIRECT_BT_CONFIG_VERSION = 4.toByte()

        // on timeout execute returns false and wifi direct is configured with wifi
        private const val FW_VERSION_REQUEST_TIMEOUT = 4_000L
    }
}
