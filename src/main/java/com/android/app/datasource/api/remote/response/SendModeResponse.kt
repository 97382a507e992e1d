/*
 * Holds a JSON reply with an optional numeric code and send mode, both of which default to null
 * when the payload omits them.
 */
package com.android.app.datasource.api.remote.response

import androidx.compose.runtime.internal.StabilityInferred
import com.android.app.datasource.api.remote.SendMode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class SendModeResponse(
    @Json(name = "code") var code: Int? = null,
    @Json(name = "sendmode") var sendMode: SendMode? = null
) {
}
