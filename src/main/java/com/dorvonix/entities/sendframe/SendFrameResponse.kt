/*
 * Mutable record where success and address must be given and status defaults to null.
 */
package com.dorvonix.entities.sendframe

data class SendFrameResponse(
    var success: Boolean,
    var status: String? = null,
    var address: String
)
