/*
 * Holds an Int code and an Int mic_enabled value; as a plain class, its instances compare by
 * reference.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MusicMicEnabledRemote(
    @Json(name = "code") var code: Int? = null,
    @Json(name = "mic_enabled") var micEnabled: Int? = null,
)
