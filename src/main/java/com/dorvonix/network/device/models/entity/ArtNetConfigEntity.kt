/*
 * Holds Art-Net output settings as immutable values compared by content.
 */
package com.dorvonix.network.device.models.entity

data class ArtNetConfigEntity(
    val enabled: Boolean,
    val net: Int,
    val subNet: Int,
    val universe: Int,
    val model: Int,
    val dmxAddress: Int,
)
