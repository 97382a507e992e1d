/*
 * UI state with one flag; constructing it with no arguments leaves the next button enabled.
 */
package com.dorvonix.models

data class ResetDeviceHelpUiState(
    val enabledNextButton: Boolean = true
)
