/*
 * Groups a token, a challenge and its response as mutable strings.
 */
package com.android.app.entity

data class DeviceAuthenticationEntity(
    var token: String = "",
    var challenge: String = "",
    var challengeResponse: String = ""
)
