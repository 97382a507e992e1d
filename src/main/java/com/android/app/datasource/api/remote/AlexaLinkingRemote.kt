/*
 * Groups optional account link details and Alexa URLs, the latter under JSON key "urls".
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlexaLinkingRemote(
    @Json(name = "accountLink")
    val accountLink: AccountLinkRemote? = null,
    @Json(name = "urls")
    val alexaUrls: AlexaUrlsRemote? = null,
)
