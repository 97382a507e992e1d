/*
 * Decodes a response whose required localized_message list holds MessageOutOfService entries,
 * while code and msg may be absent and default to null.
 */
package com.dorvonix.entities.remote.oos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * localizedMessageList has no default, so decoding throws when the localized_message key is
 * missing.
 */
@Serializable
data class CheckOutOfServiceRemote(
    val code: Int? = null,
    val msg: String? = null,
    @SerialName("localized_message") val localizedMessageList: List<MessageOutOfService>,
)
