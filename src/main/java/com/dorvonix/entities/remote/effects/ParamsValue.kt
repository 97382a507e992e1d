/*
 * Serializable single-value holder; tolerance may be null but, having no default, is required
 * under default Json settings.
 */
package com.dorvonix.entities.remote.effects

import kotlinx.serialization.Serializable

@Serializable
data class ParamsValue (
    val tolerance: Int?
)
