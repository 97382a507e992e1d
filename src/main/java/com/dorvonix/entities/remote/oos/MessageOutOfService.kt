/*
 * Holds one localized message entry, where lang and text are both nullable and default to null
 * when absent.
 */
package com.dorvonix.entities.remote.oos

import kotlinx.serialization.Serializable

@Serializable
data class MessageOutOfService(
    val lang: String? = null,
    val text: String? = null,
)
