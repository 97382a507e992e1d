/*
 * Carries a device token, challenge and challenge response, all strings defaulting to empty.
 */
package com.android.app.datasource.api.remote.device

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceAuthenticationRemote(
    var token:String = "",
    var challenge:String = "",
    var challengeResponse:String = ""
)
