/*
 * Version-check result read by Moshi; both flags can be changed and are null when missing from the
 * JSON.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckVersionDataRemote(
    @Json(name = "isForbidden") var isForbidden: Boolean? = null,
    @Json(name = "hard") var hard: Boolean? = null
)
