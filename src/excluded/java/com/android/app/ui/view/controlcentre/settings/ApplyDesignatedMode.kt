package com.android.app.ui.view.controlcentre.settings

import com.android.app.entity.DeviceLedModeEntity

/** Applies the given [mode] to the currently selected device. Returns null if no device. */
internal suspend fun SettingsViewModel.applyDesignatedMode(mode: DeviceLedModeEntity.Mode): Pair<Boolean, Throwable?>? {
    // Null here means no device was selected, which is distinct from a failed Pair result.
    val device = selectedDevice ?: return null
    return setLedModeWithPreviousUseCase.execute(device, DeviceLedModeEntity.getEmptyLedMode(mode))
}
