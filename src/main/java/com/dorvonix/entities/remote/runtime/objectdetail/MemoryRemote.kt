/*
 * Serializable total, used and free memory counts; any field absent from the input decodes as
 * null.
 */
package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

@Serializable
data class MemoryRemote(
    val total: Int? = null,
    val used: Int? = null,
    val free: Int? = null,
)
