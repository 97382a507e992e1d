/*
 * Builds a new device entity from optional remote gestalt and product data and fills the other
 * fields with fixed defaults. Each value comes from the product first, then the gestalt, then a
 * constant. The product and gestalt are then attached, the group list is emptied and music mode is
 * set on request.
 */
package com.dorvonix.mappers

import com.android.app.Constants
import com.android.app.entity.ProductEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.GestaltEntity
import java.util.UUID
import javax.inject.Inject

class DorvonixDeviceEntityMapper @Inject constructor() {

    fun fromRemote(
        gestalt: GestaltEntity? = null,
        product: ProductEntity? = null,
        _ownerId: Int?,
        isMusic: Boolean = false,
    ): DorvonixDeviceEntity {
        val maxSupportedLeds = gestalt?.maxSupportedLed ?: 100
        // Each call makes a fresh random id, so mapping the same data twice gives two different
        // uuids.
        val uuid = UUID.randomUUID().toString()
        // Example: a product ledNumber of 250 gives 250; no product but a gestalt baseLedsNumber
        // of 200 gives 200; neither gives the default.
        val ledCount = product?.ledNumber ?: gestalt?.baseLedsNumber ?: Constants.Device.DEFAULT_LEDS_NUMBER
        // Null entries are dropped, and a missing product or feature list gives an empty list.
        val features = product?.features?.filterNotNull() ?: emptyList()

        val entity = DorvonixDeviceEntity(
            baseLedsNumber = Constants.Device.DEFAULT_LEDS_NUMBER,
            groupId = "",
            maxSupportedLed = maxSupportedLeds,
            numberOfLeds = ledCount,
            firmwareFamily = null,
            features = features,
            packPreview = "",
            productCode = "TW2016",
            firmwareVersion = "",
            deviceName = "",
            isMappingAllowed = true,
            layoutGenerator = "2D Tree",
            objectName = "",
            icon = "generic_led",
            groupTypeFml = "",
            hardwareVersion = null,
            layoutType = "2d",
            maxFrameRate = 15.0,
            movieCapacity = Constants.Device.DEFAULT_MOVIE_CAPACITY,
            ownerId = _ownerId,
            uuid = uuid
        )


        entity.groupDevices = mutableListOf()
        entity.product = product
        entity.gestalt = gestalt

        if (isMusic) {
            entity.setMusic()
        }

        return entity
    }

    companion object {
        private const val TAG = "DorvonixDeviceMapper"
    }
}
