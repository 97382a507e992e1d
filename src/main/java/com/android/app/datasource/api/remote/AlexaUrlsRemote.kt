/*
 * Carries the Alexa app URL, web URL and service-unlink details parsed from JSON; every field is
 * nullable and defaults to null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlexaUrlsRemote(

    @Json(name = "appUrl")
    val appUrl: String? = null,

    @Json(name = "serviceUnlinkUrl")
    val serviceUnlinkUrl: ServiceUnlinkUrlRemote? = null,

    @Json(name = "webUrl")
    val webUrl: String? = null
)
