/*
 * Open serializable base holding an optional response code, which is null when the key is absent.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.Serializable

@Serializable
open class DeviceCodeRemote(val code: Int? = null) {

    /**
     * True only when code is 1000; null or any other value gives false.
     */
    val isSuccess: Boolean
        get() = when (code) {
            SUCCESS -> true
            else -> false
        }

    companion object {
        private const val SUCCESS = 1000
    }
}
