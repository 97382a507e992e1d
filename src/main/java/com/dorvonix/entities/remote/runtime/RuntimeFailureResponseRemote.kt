/*
 * Serializable failure wrapper whose nested error object defaults to null when missing.
 */
package com.dorvonix.entities.remote.runtime

import kotlinx.serialization.Serializable

@Serializable
data class RuntimeFailureResponseRemote(
    val error: RuntimeErrorRemote? = null,
)
