package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Modèle de données de l'état du mode du device LED (ex: mode, couleur)
 */
@JsonClass(generateAdapter = true)
data class DeviceLedModeRemote(
    @Json(name = "code") var code: Int? = null,
    @Json(name = "mode") var mode: String? = null,
    @Json(name = "unique_id") val uniqueId: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "shop_mode") val shopMode: Int? = null,
    @Json(name = "id") val id: Int? = null,
    @Json(name = "detect_mode") val detectMode: Int? = null,
    @Json(name = "color_config") var colorConfig: DeviceColorConfigRemote? = null,
)
