/*
 * Serializable open base class that holds a nested result code for success checks.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.Serializable

@Serializable
open class DeviceResultRemote(
    val result: DeviceResultCodeRemote? = null
) {

    fun isSuccess(): Boolean {
        // A null result or null code gives false; only code 1000 counts as success.
        return (result?.code?.equals(SUCCESS) == true)
    }

    companion object {
        private const val SUCCESS = 1000
    }
}
