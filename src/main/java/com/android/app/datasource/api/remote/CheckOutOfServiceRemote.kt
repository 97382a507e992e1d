/*
 * Response of the out-of-service check read by Moshi; code and msg may be missing, but
 * localized_message must be present.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckOutOfServiceRemote(
    @Json(name = "code") val code: Int? = null,
    @Json(name = "msg") val msg: String? = null,
    @Json(name = "localized_message") val localizedMessageList: List<MessageOutOfService>,
)
