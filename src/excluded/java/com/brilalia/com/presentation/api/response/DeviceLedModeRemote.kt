/*
 * Holds the JSON fields code, mode, unique_id, name, shop_mode and id, each nullable, with a
 * Moshi-generated adapter.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceLedModeRemote(
    @Json(name = "code") var code: Int?,
    @Json(name = "mode") var mode: String?,
    @Json(name = "unique_id") val uniqueId: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "shop_mode") val shopMode: Int?,
    @Json(name = "id") val id: Int?,
)
