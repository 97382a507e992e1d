/*
 * Integer rectangle with position x, y and size w, h, all required.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectTransformAreaRemote(
    val x: Int,
    val y: Int,
    val w: Int,
    val h: Int,
)
