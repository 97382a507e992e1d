package com.dorvonix.model

import com.dorvonix.model.network.NetworkMode
import com.dorvonix.model.network.response.GestaltResponse
import java.io.Serializable

class DorvonixMusic(
        gestalt: GestaltResponse? = null,
        product: Product? = null
) : DorvonixDevice(gestalt, product), Serializable {
    /**
     * Runs after the DorvonixDevice constructor, so these always override whatever it set from
     * gestalt or product.
     */
    init {
        networkMode = NetworkMode.STATION
        deviceFamily = DorvonixDeviceFamily.DORVONIX_MUSIC
    }
}
