/*
 * Turns each triple of a main summary, a music summary and an ignored third value into a
 * BrightnessAndPowerModel and sends it to the wrapped collector. The mode flag and brightness come
 * from the main summary. The enable flag also depends on whether the view model's device supports
 * brightness. The music summary passes through unchanged.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.ui.ext.getModeOnOFFAndBrightnessBySummary
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Triple

class ChangedBrightnessCollector(
    private val collector: FlowCollector<ControlCentreViewModel.BrightnessAndPowerModel>,
    private val model: ControlCentreViewModel
) : FlowCollector<Triple<DeviceSummaryEntity, DeviceSummaryEntity, Any?>> {
    override suspend fun emit(value: Triple<DeviceSummaryEntity, DeviceSummaryEntity, Any?>) {
        val (summary, musicSummary, _) = value
        val (modeOn, brightness) = summary.getModeOnOFFAndBrightnessBySummary()
        // The device is read again on every emission, so it reflects the view model's device at
        // that moment.
        val device = model.device
        // Without a device, brightness counts as supported
        val brightnessSupported =
            if (device == null) true else model.deviceLocalDataSource.isBrightnessSupported(
                device
            )
        // Brightness is enabled only when it is supported and the mode is on; for example, a
        // supported device with the mode off gives false.
        val brightnessEnable = brightnessSupported && modeOn
        collector.emit(
            ControlCentreViewModel.BrightnessAndPowerModel(
                modeOn,
                brightness,
                brightnessEnable,
                musicSummary,
                summary
            )
        )
    }
}
