package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// { "mic_enabled": 1 } / { mic_enabled: 0 }
@JsonClass(generateAdapter = true)
data class MicEnabledRequest(@Json(name = "mic_enabled") var micEnabled: Int? = null)
