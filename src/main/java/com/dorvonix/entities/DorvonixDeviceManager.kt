package com.dorvonix.entities

import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import java.util.UUID
import javax.inject.Inject

/**
 * Builds the Dorvonix demo device.
 */
class DorvonixDeviceManager @Inject constructor() {

    /**
     * Demo Dorvonix device with 105 LEDs, owned by [ownerId].
     */
    fun getFakeDevice(ownerId: Int?): DorvonixDeviceEntity =
        buildDemoDevice(ownerId)

    /**
     * Builds a new entity on every call; a null ownerId is stored as is.
     */
    private fun buildDemoDevice(ownerId: Int?): DorvonixDeviceEntity {
        val profile: Led.Profile = Led.Profile.RGB
        // Constant uid, so every demo device built here shares the same uid.
        val uid = UUID(0, 0).toString()

        // Loopback address; deviceLedCount and deviceNumLed both hold 105 and should stay equal.
        return DorvonixDeviceEntity(
            onlyDataFromDatabase = false,
            deviceAddress = "127.0.0.1",
            ucount = 0,
            iotName = "Dorvonix Demo",
            deviceLedCount = 105,
            productKey = "2D",
            isDeviceMine = false,
            fileMtime = "0.0.0",
            groupId = 1998,
            ownerId = ownerId,
            uid = uid,
            deviceDetails = ArrayList(),
            iotType = "Dorvonix Demo",
            deviceHardwareVersion = "TW105SEUP06",
            mac = "00:00:00:00:00:00",
            deviceNumLed = 105,
            productCode = "2D tree",
            profile = profile,
            productName = "string",
            isGroupShared = false,
            ledFormatType = "F"
        )
    }

    companion object {
        const val TAG = "DorvonixDeviceManager"
    }
}
