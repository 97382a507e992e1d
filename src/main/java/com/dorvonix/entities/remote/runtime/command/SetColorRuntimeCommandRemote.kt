/*
 * A "setColor" runtime command whose serializable Params carry hue, saturation, value and an
 * optional white level.
 */
package com.dorvonix.entities.remote.runtime.command

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("setColor")
class SetColorRuntimeCommandRemote(val params: Params): RuntimeCommandRemote() {

    @Serializable
    data class Params(
        val hue: Int,
        val saturation: Int,
        val value: Int,
        val white: Int? = null
    )
}
