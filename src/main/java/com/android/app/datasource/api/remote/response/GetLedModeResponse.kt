/*
 * Models the LED mode reply; every JSON field is nullable and defaults to null, and a derived
 * uniqueId is added.
 */
package com.android.app.datasource.api.remote.response

import androidx.compose.runtime.internal.StabilityInferred
import com.android.app.datasource.api.remote.LedModeRemote
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class GetLedModeResponse(
    @Json(name = "code")
    var code: Int? = null,
    @Json(name = "mode")
    var mode: LedModeRemote? = null,
    @Json(name = "unique_id")
    val uniquecaseId: String? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "shop_mode")
    val shopMode: Int? = null,
    @Json(name = "id")
    val id: Int? = null,
) {
    val uniqueId: String
        get() = uniquecaseId?.lowercase(Locale.getDefault()) ?: ""
}
