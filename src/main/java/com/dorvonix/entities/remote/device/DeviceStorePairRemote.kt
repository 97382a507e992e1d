/*
 * A mutable serializable record whose fields all default to null.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.Serializable

/**
 * The defaults let kotlinx.serialization decode input that leaves out any field.
 */
@Serializable
data class DeviceStorePairRemote(
    var format: String? = null,
    var num: Int? = null,
    var key: String? = null,
    var value: String? = null,
    var code: Int? = null
)
