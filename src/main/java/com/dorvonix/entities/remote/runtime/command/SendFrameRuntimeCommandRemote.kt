/*
 * Serializable runtime command named "setFrame" in serialized form, carrying one string value
 * inside a nested params object.
 */
package com.dorvonix.entities.remote.runtime.command

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("setFrame")
@Serializable
class SendFrameRuntimeCommandRemote(
    val params: Params
) : RuntimeCommandRemote() {

    @Serializable
    data class Params(
        val value: String
    )
}
