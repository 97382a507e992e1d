/*
 * Returns a demo LED device entity built from constant values, with the caller's owner id as the
 * only input that varies. The public getter forwards to a private builder, and no state is kept
 * between calls. Each call therefore creates a new entity, and calls differ only in ownerId.
 */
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
     * Reads no fields, so two calls with the same ownerId give equal field values; a null ownerId
     * is passed through as null.
     */
    private fun buildDemoDevice(ownerId: Int?): DorvonixDeviceEntity {
        val profile: Led.Profile = Led.Profile.RGB
        // Both halves are zero, so this uuid is the same constant string on every call rather than
        // a random one.
        val uid = UUID(0, 0).toString()

        // Loopback address; baseLedsNumber and numberOfLeds both hold 105 and should stay equal.
        return DorvonixDeviceEntity(
            isOriginal = false,
            hostAddress = "127.0.0.1",
            groupNumberOfLed = 0,
            objectName = "Dorvonix Demo",
            baseLedsNumber = 105,
            layoutType = "2D",
            isMappingAllowed = false,
            firmwareVersion = "0.0.0",
            prodTs = 1998,
            ownerId = ownerId,
            uuid = uid,
            groupDevices = ArrayList(),
            deviceName = "Dorvonix Demo",
            hardwareVersion = "TW105SEUP06",
            macAddress = "00:00:00:00:00:00",
            numberOfLeds = 105,
            layoutGenerator = "2D tree",
            ledProfile = profile,
            icon = "string",
            isLicensed = false,
            firmwareFamily = "F"
        )
    }

    companion object {
        const val TAG = "DorvonixDeviceManager"
    }
}
