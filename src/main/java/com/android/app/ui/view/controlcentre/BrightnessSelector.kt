/*
 * Maps a brightness-and-power model to its brightness value, usable as a plain function.
 */
package com.android.app.ui.view.controlcentre

@Suppress("ObjectPropertyName")
private object BrightnessSelector : (ControlCentreViewModel.BrightnessAndPowerModel) -> Int {
	override fun invoke(state: ControlCentreViewModel.BrightnessAndPowerModel): Int {
		return state.brightness
	}
}
