package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// {"challenge": challengeStr}
@JsonClass(generateAdapter = true)
data class LoginRequest(
    @Json(name = "challenge") var challenge: String?
)
