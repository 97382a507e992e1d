/*
 * Holds two optional integers, stored under the keys palette_index and palette_color_index, for
 * JSON storage.
 */
package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectPaletteValueLocal(
    @Json(name = "palette_index") var paletteIndex: Int?,
    @Json(name = "palette_color_index") var paletteColorIndex: Int?
)
