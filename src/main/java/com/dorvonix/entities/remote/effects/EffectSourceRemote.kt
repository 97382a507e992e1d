/*
 * Holds one effect source decoded with kotlinx.serialization; every field may be null, and content
 * is read from the sourceContent key.
 */
package com.dorvonix.entities.remote.effects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, uuid and category are required keys because they lack defaults,
 * though an explicit null is accepted.
 */
@Serializable
data class EffectSourceRemote(
    @SerialName("sourceContent") val content: String? = null,
    val layoutType: List<String>? = null,
    val ledProfiles: List<String>? = null,
    val name: String? = null,
    val params: String? = null,
    val tags: String? = null,
    val type: String? = null,
    val uuid: String?,
    val category: String?,
)
