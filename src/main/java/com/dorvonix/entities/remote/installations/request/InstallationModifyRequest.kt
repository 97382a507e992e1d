package com.dorvonix.entities.remote.installations.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the installation update; the image goes under the same key the installation is read
 * back with.
 */
@Serializable
data class InstallationModifyRequest(
    val name: String?,
    val description: String?,
    @SerialName("imageUrl")
    val imgUrl: String?,
    val meta: Map<String, String>?
)
