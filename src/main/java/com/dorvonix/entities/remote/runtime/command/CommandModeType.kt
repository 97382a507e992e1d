/*
 * Lists the modes a runtime command can select.
 */
package com.dorvonix.entities.remote.runtime.command

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CommandModeType {
    /**
     * Serialization uses these SerialName strings, so renaming a constant leaves the wire value
     * unchanged.
     */
    @SerialName("on") ON,
    @SerialName("off") OFF,
    @SerialName("color") COLOR,
    @SerialName("movie") MOVIE,
    @SerialName("playlist") PLAYLIST,
    @SerialName("mapping") MAPPING,
    @SerialName("remote_rt") REMOTE_RT,
}
