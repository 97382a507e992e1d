package com.android.app.ui.view.controlcentre.settings

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity

/** Force-refresh the device summary. Returns the updated summary pair, or failure. */
internal suspend fun SettingsViewModel.forceUpdateSummary(
    device: DorvonixDeviceEntity,
): Result<Pair<DorvonixDeviceEntity, DeviceSummaryEntity>> = runCatching { deviceRepository.forceUpdateSummaryByDevice(device) }
