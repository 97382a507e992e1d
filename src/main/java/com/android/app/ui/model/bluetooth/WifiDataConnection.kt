/*
 * Carries an ssid and a password together as one immutable value.
 */
package com.android.app.ui.model.bluetooth

data class WifiDataConnection(
    val ssid: String,
    val password: String
)
