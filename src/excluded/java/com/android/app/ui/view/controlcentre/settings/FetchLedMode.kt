package com.android.app.ui.view.controlcentre.settings

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity

/** Fetches the current LED mode for a device. Returns null if not connected or the request fails. */
internal suspend fun SettingsViewModel.fetchLedMode(device: DorvonixDeviceEntity): DeviceLedModeEntity? {
    if (!deviceRepository.getDeviceSummaryCached(device.macAddress).status.isConnected()) return null
    // Any exception from getLedMode becomes null, so callers cannot tell a failure from being
    // disconnected.
    return runCatching { deviceRepository.getLedMode(device) }.getOrNull()
}
