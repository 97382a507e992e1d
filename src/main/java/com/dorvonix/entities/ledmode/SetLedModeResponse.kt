/*
 * Pairs a success flag with an error string that may be null.
 */
package com.dorvonix.entities.ledmode

data class SetLedModeResponse(
    var success: Boolean,
    var error: String?
)
