/*
 * Derives an on flag and a brightness from a device summary.
 */
package com.android.app.ui.ext

import com.android.app.entity.DeviceFilterEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.GenericFilterEntity

fun DeviceSummaryEntity.getModeOnOFFAndBrightnessBySummary(): Pair<Boolean, Int> {
    val isOn = this.status.isConnected() && this.ledMode.mode != DeviceLedModeEntity.Mode.OFF
    // Brightness is -1 when disconnected and 0 when connected but off. Otherwise it is the
    // brightness filter's value, or 100 if that filter is missing, has no config or is disabled.
    val brightness =
        if (!this.status.isConnected()) -1 else if (isOn) this.filters.find { it.filter == DeviceFilterEntity.FilterType.BRIGHTNESS }?.config?.let {
            if (it.mode != GenericFilterEntity.ModeType.DISABLED) it.value
            else 100
        } ?: 100 else 0

    return (isOn to brightness)
}
