/*
 * Serializable id and name pair; null defaults let either field be absent.
 */
package com.dorvonix.entities.remote.installations

import kotlinx.serialization.Serializable

@Serializable
data class InstallationObjectInstallationRemote(
    val id: Int? = null,
    val name: String? = null
)
