/*
 * Pairs an id that may be null with the list of devices it holds.
 */
package com.dorvonix.network.device.models

data class Object(
    val id: Int?,
    val devices: List<Device>
)
