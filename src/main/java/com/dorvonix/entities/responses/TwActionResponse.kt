/*
 * Mutable outcome record: success starts true, the other flags start false, and message starts
 * empty.
 */
package com.dorvonix.entities.responses

data class TwActionResponse(
    var success: Boolean = true,
    val networkError: Boolean = false,
    var message: String = "",
    var errorDb: Boolean = false,
    var errorData: Boolean = false
)
