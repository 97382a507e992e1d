/*
 * Serializable, subclassable holder of a nullable integer code, left null when input omits it.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.Serializable

@Serializable
open class DeviceCodeRemote(
    val code: Int? = null
)
