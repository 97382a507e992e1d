/*
 * Holds one log entry as a kotlinx.serialization record whose fields all default to null.
 */
package com.dorvonix.entities.remote.logger

import kotlinx.serialization.Serializable

/**
 * The null defaults let decoding succeed when any key is missing from the input.
 */
@Serializable
data class LogRemote(
    val header: HeaderRemote? = null,
    val message: String? = null,
    val url: String? = null,
    val hcod: Int? = null,
    val tag: String? = null,
    val timestamp: String? = null,
    val lvl: String? = null,
)
