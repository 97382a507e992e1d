/*
 * Command variant sent with command set to "deleteEffects" and a nested params object holding one
 * id string.
 */
package com.dorvonix.entities.remote.runtime.command

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "deleteEffects")
class DeleteEffectsRuntimeCommandRemote(
    val params: Params
) : RuntimeCommandRemote() {

    @Serializable
    data class Params(
        val id: String
    )
}
