/*
 * Serializable wrapper for one optional groupHealth flag, which is null when absent from the
 * input.
 */
package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

@Serializable
data class InfoRemote(
    val groupHealth: Boolean? = null,
)
