/*
 * Serializable setMode command whose nested params carry the mode value with optional id and time.
 */
package com.dorvonix.entities.remote.runtime.command

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("setMode")
@Serializable
class SetModeRuntimeCommandRemote(
    val params: Params
) : RuntimeCommandRemote() {

    /**
     * Omitted id or time decode as null.
     */
    @Serializable
    data class Params(
        val value: CommandModeType,
        val id: String? = null,
        val time: Long? = null
    )
}
