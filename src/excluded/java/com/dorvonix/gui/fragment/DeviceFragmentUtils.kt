/*
 * Collects the LED mode and colour summary of many devices in parallel, and turns one device's
 * lights off or back on. Each NetworkClient callback listener is wrapped in suspendCoroutine, so
 * the listener's result resumes the waiting coroutine. The status queries turn errors and
 * disconnected devices into null and are retried once. The on and off requests throw on error, and
 * setModeFromDevice catches and logs that.
 */
package com.dorvonix.gui.fragment

import androidx.annotation.VisibleForTesting
import com.dorvonix.DorvonixApplication
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.DorvonixDeviceWithStatus
import com.dorvonix.model.network.LedMode
import com.dorvonix.model.network.request.LedModeRequest
import com.dorvonix.model.network.response.ColorSummary
import com.dorvonix.model.network.response.GetLedModeResponse
import com.dorvonix.model.network.response.SummaryResponse
import com.dorvonix.network.xled.client.NetworkClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * awaitAll returns values in the order of the deferreds, so results keep the input order, and an
 * empty list gives an empty result. Within one device, the mode and the summary are fetched one
 * after the other.
 */
suspend fun devicesToDevicesWithStatus(devices: List<DorvonixDevice>): List<DorvonixDeviceWithStatus> = withContext(Dispatchers.IO) {
    devices.map { device ->
        async {
            Timber.d("scanning: ${device.deviceName} ${device.hostAddress} ${device.deviceBssid}")
            val mode = getModeWithRetry(device)
            val summary = getColorConfigWithRetry(device)
            DorvonixDeviceWithStatus(device, mode, summary)
        }
    }.awaitAll()
}


/**
 * Resumes with summary.color on success, or with null on error or when checkIsConnected is false.
 */
private suspend fun getColorConfigFromDevice(device: DorvonixDevice): ColorSummary? = suspendCoroutine { cont ->
    if (device.checkIsConnected()) {
        NetworkClient.getDeviceSummary(DorvonixApplication.getInstance().applicationContext, device, object : NetworkClient.GetSummaryResponseListener {
            override fun onSuccess(summary: SummaryResponse) {
                cont.resume(summary.color)
            }

            override fun onError(exception: Exception?) {
                Timber.e("error: ${exception?.localizedMessage} ${device.deviceBssid}")
                cont.resume(null)
            }
        })
    } else {
        cont.resume(null)
    }
}


@VisibleForTesting
internal suspend fun getColorConfigWithRetry(device: DorvonixDevice, retry: Boolean = true): ColorSummary? {
    val color = getColorConfigFromDevice(device)
    if (color == null && retry) {
        return getColorConfigWithRetry(device, false)
    } else {
        return color
    }
}

/**
 * A successful reply may itself carry null, which the retry treats as a failure.
 */
private suspend fun getModeFromDevice(device: DorvonixDevice): GetLedModeResponse? = suspendCoroutine { cont ->
    if (device.checkIsConnected()) {
        NetworkClient.getLedMode(device, object : NetworkClient.LedModeResponseListener {
            override fun onSuccess(mode: GetLedModeResponse?) {
                cont.resume(mode)
            }

            override fun onError(exception: Exception?) {
                Timber.e("error: ${exception?.localizedMessage} ${device.deviceBssid}")
                cont.resume(null)
            }
        })
    } else {
        cont.resume(null)
    }
}


@VisibleForTesting
internal suspend fun getModeWithRetry(device: DorvonixDevice, retry: Boolean = true): GetLedModeResponse? {
    val mode = getModeFromDevice(device)
    if (mode == null && retry) {
        return getModeWithRetry(device, false)
    } else {
        return mode
    }
}

/**
 * No connection check is made here. An error without an exception resumes with a plain Exception,
 * so the caller still receives a throwable.
 */
private suspend fun restoreAnimation(device: DorvonixDevice) = suspendCoroutine<Unit> { cont ->
    NetworkClient.restoreAnimation(DorvonixApplication.getInstance().applicationContext, device, object : NetworkClient.GenericResponseListener {
        override fun onError(exception: Exception?) {
            cont.resumeWithException(exception ?: Exception())
        }

        override fun onSuccess() {
            cont.resume(Unit)
        }

    })
}


/**
 * Any failure is only logged, so the caller cannot tell whether the change took effect.
 */
suspend fun setModeFromDevice(device: DorvonixDevice, on: Boolean) {
    try {
        if (!on) {
            turnStripeOff(device)
        } else {
            restoreAnimation(device)
        }
    } catch (e: Throwable) {
        Timber.e(e.localizedMessage)
    }
}

/**
 * Sends LED mode OFF. A null error is replaced by a plain Exception for setModeFromDevice to
 * catch.
 */
private suspend fun turnStripeOff(device: DorvonixDevice) = suspendCoroutine<Unit> { cont ->
    NetworkClient.setLedMode(DorvonixDeviceUtils.getDevices(device), LedModeRequest(LedMode.OFF), listener = object : NetworkClient.GenericResponseListener {
        override fun onError(exception: Exception?) {
            cont.resumeWithException(exception ?: Exception())
        }

        override fun onSuccess() {
            cont.resume(Unit)
        }
    })
}
