/*
 * Declares how callers look up the LED driver parameters for a device and ask whether such
 * parameters exist.
 */
package com.android.app.repository

import com.android.app.entity.LampEntity
import com.android.app.entity.DorvonixDeviceEntity

interface DriverParamsRepository {
    suspend fun getDriverParams(dorvonixDevice: DorvonixDeviceEntity, numberOfLeds: Int): LampEntity?
    suspend fun isLedDriverParamsSupported(dorvonixDevice: DorvonixDeviceEntity): Boolean
}
