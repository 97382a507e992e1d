package com.android.app.ui.widget

/**
 * Mutable hue, saturation and value; no range is enforced here.
 */
data class HsvColor(
    var h: Float, // hue
    var s: Float, // saturation
    var v: Float, // value (brightness, lightness)
)
