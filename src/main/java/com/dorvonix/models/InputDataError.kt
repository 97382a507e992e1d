/*
 * Error text with a visibility flag and a string resource id that defaults to -1.
 */
package com.dorvonix.models

data class InputDataError(
    var showError: Boolean = false,
    var errorStringRes: Int = -1,
    var error: String
)
