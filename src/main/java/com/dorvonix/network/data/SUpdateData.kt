/*
 * Holds an update record decoded with kotlinx.serialization; every field is nullable and defaults
 * to null, so keys missing from the payload stay null.
 */
package com.dorvonix.network.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Suppress("unused")
class SUpdateData : ServerResponse() {
    val uuid: String? = null
    val url: String? = null
    val version: String? = null
    val externalUrl: String? = null
    val forceBefore: String? = null
    val production: Boolean? = null
    val enabled: Boolean? = null
    val changelog: SChangeLog? = null
}
