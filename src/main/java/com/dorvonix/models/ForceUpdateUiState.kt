/*
 * Mutable screen state: app version, changelog text, and a web page to open.
 */
package com.dorvonix.models

data class ForceUpdateUiState(
    var appVersion: String,
    var changeLog: String = "",
    var openPage: Boolean = false,
    var webPage: String = ""
)
