/*
 * Holds a user's info as Moshi reads it from or writes it to JSON, with every field nullable and
 * defaulting to null.
 */
package com.android.app.datasource.api.remote.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A key missing from the JSON leaves its property at the default null.
 */
@JsonClass(generateAdapter = true)
 data class UserInfoRemote(
    @Json(name = "confirmed") val confirmed: Boolean? = null,
    @Json(name = "source") val source: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "companyInfo") val companyInfo: String? = null,
    @Json(name = "mktConsent") val mktConsent: Boolean? = null,
    @Json(name = "techConsent") val techConsent: Boolean? = null,
    @Json(name = "meta") val meta: String? = null
)
