/*
 * Holds the JSON body for a user update sent to the remote API, which Moshi converts with its own
 * adapter. Every property defaults to null, so a request can carry just the fields a caller
 * supplies.
 */
package com.android.app.datasource.api.remote.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class PutUserRequest(
    @Json(name = "verified") val verified: Boolean? = null,
    @Json(name = "firstName") val firstName: String? = null,
    @Json(name = "lastName") val lastName: String? = null,
    @Json(name = "imageUrl") val imageUrl: String? = null,
    @Json(name = "locale") val locale: String? = null,
    @Json(name = "disabled") val disabled: Boolean? = null,
    @Json(name = "googleSynced") val googleSynced: Boolean? = null,
    @Json(name = "alexaSynced") val alexaSynced: Boolean? = null,
    @Json(name = "info") val info: PutUserInfoRequest? = null
)
