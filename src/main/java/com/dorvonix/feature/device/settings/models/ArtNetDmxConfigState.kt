/*
 * Nullable numbers allow blank inputs, which the mapper saves as 0, or 1 for the DMX address.
 */
package com.dorvonix.feature.device.settings.models

data class ArtNetDmxConfigState(
    val enabled: Boolean = false,
    val net: Int? = 0,
    val subNet: Int? = 0,
    val universe: Int? = 0,
    val model: ArtNetModel = ArtNetModel.BASIC_8BIT,
    val dmxAddress: Int? = 1
)
