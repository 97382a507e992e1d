package com.dorvonix.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * A class for a devices added and onboarded with more data.
 *
 * @property deviceName the name of the group or device
 * @property name - the friendly name set by the user for a device added to the cloud
 * @property selectMenu true if the menu should appear
 * @property enabled true by default
 * @property checked - the state that tells if the device is checked, default is false to not be selected from the user
 *
 */
class DeviceToOnboard(
	val id: Int,
	var name: String,
	val deviceName: String,
	var selectMenu: Boolean = false,
	val enabled: Boolean = true,
	checked: Boolean = false,
	var deviceRequest: Boolean = false,
	var macAddress: String,
	var hostAddress: String,
	var productCode: String,
	var firmwareVersion: String,
	var firmwareFamily: String,
	var familyCode: Int,
	var icon: String,
	var deviceLed: Int,
	var type: TypeSection
) {
	/**
	 * Backed by Compose state, so readers recompose when checked changes; the constructor argument
	 * only sets the starting value.
	 */
	var checked: Boolean by mutableStateOf(checked)

	/**
	 * True only when firmwareFamily is exactly "AO" or "AL", compared case-sensitively.
	 */
	val isPlus23OrLightWall: Boolean
		get() = run {
			firmwareFamily == "AO" ||
					firmwareFamily == "AL"
		}
}
