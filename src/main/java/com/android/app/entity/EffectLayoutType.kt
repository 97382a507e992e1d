/*
 * Enumerates source layout kinds, each with a lowercase string tag.
 */
package com.android.app.entity

enum class EffectLayoutType(val type: String) {
    LAYOUT_SOURCE_2D("2d"),
    LAYOUT_SOURCE_LINEAR("linear"),
    LAYOUT_SOURCE_3D("3d")
}
