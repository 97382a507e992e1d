/*
 * Describes the user object exchanged with the remote API; every property is nullable and defaults
 * to null, so absent JSON keys yield nulls.
 */
package com.android.app.datasource.api.remote.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because every constructor parameter has a default, a generated adapter can leave absent keys to
 * those defaults.
 */
@JsonClass(generateAdapter = true)
data class UserRemote(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "verified") val verified: Boolean? = null,
    @Json(name = "firstName") val firstName: String? = null,
    @Json(name = "lastName") val lastName: String? = null,
    @Json(name = "password") val password: String? = null,
    @Json(name = "imageUrl") val imageUrl: String? = null,
    @Json(name = "locale") val locale: String? = null,
    @Json(name = "googleSynced") val googleSynced: Boolean? = null,
    @Json(name = "alexaSynced") val alexaSynced: Boolean? = null,
    @Json(name = "info") val info: UserInfoRemote? = null,
    @Json(name = "roles") val roles: List<String>? = null,
    @Json(name = "created") val created: String? = null,
    @Json(name = "updated") val updated: String? = null
)
