/*
 * Suspends three seconds, then calls the manager's scan followed by scanForXMusic.
 */
package com.android.app.ui.view.onboarding

import com.dorvonix.manager.deviceScanner.DeviceScannerManager
import kotlinx.coroutines.delay

suspend fun scanDevicesAfterDelay(deviceScannerManager: DeviceScannerManager) {
    delay(3000)
    deviceScannerManager.scan()
    deviceScannerManager.scanForXMusic()
}
