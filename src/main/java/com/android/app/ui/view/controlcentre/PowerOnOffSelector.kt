/*
 * Maps a brightness-and-power model to its on/off flag, usable as a plain function.
 */
package com.android.app.ui.view.controlcentre

@Suppress("ObjectPropertyName")
private object PowerOnOffSelector : (ControlCentreViewModel.BrightnessAndPowerModel) -> Boolean {
	override fun invoke(state: ControlCentreViewModel.BrightnessAndPowerModel): Boolean {
		return state.modeOnOff
	}
}
