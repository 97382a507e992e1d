/*
 * Groups host, MAC, a family string and a store pair entity into one immutable value.
 */
package com.dorvonix.entities.devices

import com.android.app.entity.DeviceStorePairEntity

data class ParamsDeviceStore(val hostAddress: String, val macAddress: String, val family: String, val pairEntity: DeviceStorePairEntity)
