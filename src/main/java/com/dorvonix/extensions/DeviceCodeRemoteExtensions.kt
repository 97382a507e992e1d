/*
 * Adds a success check that is true only when code equals 1000.
 */
package com.dorvonix.extensions

import com.dorvonix.entities.remote.device.DeviceCodeRemote

object DeviceCodeRemoteExtensions {
    fun DeviceCodeRemote.isSuccess() = this.code == 1000
}
