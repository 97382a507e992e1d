/*
 * Models one decoded page of installations with adjacent page numbers and a count; every property
 * defaults to null, so absent keys still decode.
 */
package com.dorvonix.entities.remote.installations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InstallationsRemote(
    var installations: List<InstallationRemote?>? = null,
    @SerialName("prev_page")
    var prevPage: Int? = null,
    @SerialName("next_page")
    var nextPage: Int? = null,
    var count: Int? = null
)
