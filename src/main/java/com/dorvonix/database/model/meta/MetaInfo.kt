/*
 * Holds optional scene metadata in which every property defaults to null, and the JSON key
 * sl_color maps to sliderColor.
 */
package com.dorvonix.database.model.meta

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaInfo(
  @Json(name = "arrangement") var arrangement: String? = null,
  @Json(name = "sceneType") var sceneType: String? = null,
  @Json(name = "colors") var colors: List<Color>? = null,
  @Json(name = "scene") var scene: Scene? = null,
  @Json(name = "sl_color") var sliderColor: ColorValues? = null
)
