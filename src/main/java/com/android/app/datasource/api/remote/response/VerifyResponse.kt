/*
 * Holds a verification reply in which code is a constructor parameter defaulting to null, while
 * token is a body property.
 */
package com.android.app.datasource.api.remote.response

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class VerifyResponse(
    @Json(name = "code")
    var code: Int? = null
) {

    @Json(name = "token")
    var token: String? = null

}
