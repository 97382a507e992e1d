/*
 * Lists three effect layout sources, each paired with its lowercase string code.
 */
package com.brilalia.com.domain.entity

enum class EffectLayoutType(val type: String) {
    LAYOUT_SOURCE_2D("2d"),
    LAYOUT_SOURCE_LINEAR("linear"),
    LAYOUT_SOURCE_3D("3d")
}
