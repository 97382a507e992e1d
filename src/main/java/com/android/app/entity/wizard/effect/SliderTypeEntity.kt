/*
 * Lists five slider kinds; ordinals follow declaration order, HUE being 0.
 */
package com.android.app.entity.wizard.effect

enum class SliderTypeEntity {
    HUE,
    BRIGHTNESS,
    SAT_AND_BRIGHT,
    AWW,
    RGBW
}
