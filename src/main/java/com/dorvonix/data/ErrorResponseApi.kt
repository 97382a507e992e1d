/*
 * Serializable, open error body whose nullable status and message both default to empty, so
 * missing JSON fields still decode.
 */
package com.dorvonix.data

import kotlinx.serialization.Serializable

@Serializable
open class ErrorResponseApi (
    val status: String? = "",
    val message: String =""

)
