/*
 * Enum of effect layout kinds, each paired with a lowercase wire string.
 */
package com.dorvonix.architecture.network.bean.effect

enum class EffectLayoutType(val type: String) {
    LAYOUT_SOURCE_2D("2d"),
    LAYOUT_SOURCE_LINEAR("linear"),
    LAYOUT_SOURCE_3D("3d")
}
