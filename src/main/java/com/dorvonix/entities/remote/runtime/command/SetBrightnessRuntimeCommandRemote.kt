/*
 * Serializable runtime command named "setBrightness" in serialized form; its value is sent as a
 * string, not a number, inside params.
 */
package com.dorvonix.entities.remote.runtime.command

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("setBrightness")
@Serializable
class SetBrightnessRuntimeCommandRemote(
    val params: Params
) : RuntimeCommandRemote() {

    @Serializable
    data class Params(
        val value: String
    )
}
