/*
 * Pairs a scale factor with a required area rectangle; neither has a default.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectTransformRemote(
    val scale: Float,
    val area: EffectTransformAreaRemote
)
