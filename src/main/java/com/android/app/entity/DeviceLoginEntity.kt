/*
 * Holds a device login reply: token, its expiry, challenge response and code.
 */
package com.android.app.entity

data class DeviceLoginEntity(
    var authenticationToken: String,
    var authenticationTokenExpiresIn: Int,
    var challengeResponse: String,
    var code: Int
)
