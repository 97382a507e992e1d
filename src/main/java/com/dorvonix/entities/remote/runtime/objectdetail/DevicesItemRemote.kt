/*
 * Holds one device entry decoded by kotlinx.serialization, with every field nullable.
 */
package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

/**
 * Null defaults let a payload leave out any key without failing decoding.
 */
@Serializable
data class DevicesItemRemote(
    val ledProfile: String? = null,
    val part: Int? = null,
    val ledCount: Int? = null,
    val family: Int? = null,
    val type: String? = null,
    val objectId: Int? = null,
    val mac: String? = null,
)
