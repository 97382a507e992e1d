package com.android.app.ui.view.controlcentre

import android.widget.SeekBar
import com.android.app.entity.DeviceSummaryEntity

/**
 * SeekBar listener that mirrors the control-center brightness slider into the
 * percentage label and the device-on state. On every progress change this
 * updates the text, toggles the device power switch, refreshes the brightness
 * slider visuals and passes the new brightness to the fragment's updateBrightness.
 */
class ControlCentreSeekBarListener(
    private val fragment: ControlCentreFragment,
    private val entity: DeviceSummaryEntity
) : SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit

    /**
     * Runs for user drags and programmatic changes alike; only updateBrightness receives fromUser
     * to tell them apart.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        fragment.binding.seekbarPercentage.text = "$progress%"
        // Zero counts as off: progress 0 turns the power switch off, progress 1 turns it on.
        fragment.updatePowerSwitch(progress > 0)
        fragment.updateBrightnessSlider(
            fragment.viewModel.buttonOnOffCheckedState.value,
            progress,
            true
        )
        fragment.updateBrightness(progress, fromUser)
        // Uses the LED mode of the entity given at construction, not a refreshed one.
        fragment.updateTabLayoutState(
            progress > 0,
            entity.ledMode.isModeOn()
        )
    }
}
