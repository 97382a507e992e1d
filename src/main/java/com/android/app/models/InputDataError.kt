/*
 * Mutable error state; showError defaults to false and errorStringRes to -1 unless given.
 */
package com.android.app.models

data class InputDataError(
    var showError: Boolean = false,
    var errorStringRes: Int = -1,
    var error: String
)
