/*
 * Maps one effect to and from JSON through Moshi, with each property bound to the JSON key given
 * in its @Json annotation.
 */
package com.android.app.datasource.file.local.effect

import com.android.app.datasource.api.remote.EffectSettingRemote
import com.android.app.datasource.api.remote.MicFiltersRemote
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectLocal(
    @Json(name = "category") var category: String? = null,
    @Json(name = "compatibleProfiles") var compatibleProfiles: List<String>? = null,
    @Json(name = "frameInterval") var frameInterval: Double? = null,
    @Json(name = "fps") var fps: Double? = null,
    @Json(name = "frames") var frames: List<String>? = null,
    @Json(name = "gammaCorrection") var gammaCorrection: Double? = null,
    @Json(name = "incompatibleLayouts") var incompatibleLayouts: List<String>? = null,
    @Json(name = "compatibleLayouts") var compatibleLayouts: List<String>?,
    @Json(name = "mic") var mic: String? = null,
    @Json(name = "settings") var settings: List<EffectSettingRemote>? = null,
    @Json(name = "source") var source: String?,
    @Json(name = "title") var title: String?,
    @Json(name = "name") var name: String? = null,
    @Json(name = "UUID") var UUID: String?,
    @Json(name = "uuid") var uuid: String? = null,
    @Json(name = "type") var type: String? = null,
    @Json(name = "ledProfiles") var ledProfiles: List<String>? = null,
    @Json(name = "layoutType") var layoutType: List<String>? = null,
    var isEffectCompiledForDevice: Boolean = false,
    @Json(name = "micFilters") var micFilters:MicFiltersRemote?=null,
    @Json(name = "params") val params: Any? = null,
    @Json(name = "tags") val tags: Any? = null,
)
