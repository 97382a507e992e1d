/*
 * Starts one concurrent fetch per child device whose isSquares is true and returns the pending
 * jobs, leaving the awaiting to the caller.
 */
package com.android.app.ui.view.mapping

import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.assignMaxSupportedLedFromGestalt(
    device: DorvonixDeviceEntity,
    model: MappingViewModel,
): List<Deferred<Unit>> {
    val jobs: ArrayList<Deferred<Unit>> = ArrayList()

    device.devicesList.filter { it.isSquares }.forEach { squaresDevice ->
        // Store max_supported_led into device.maxSupportedLed
        jobs.add(async {
            fetchMaxSupportedLedForDevice(squaresDevice, model)
        })
    }
    // With no matching child devices, the returned list is empty.
    return jobs
}
