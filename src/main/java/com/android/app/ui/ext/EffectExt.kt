/*
 * Chooses the icon and label resources (drawable first, string second) for a fill mode. When both
 * the layout and the effect are pixel art, modes collapse to "auto" or "repeat". Otherwise AUTO,
 * TILE and CROP share the cover icon.
 */
package com.android.app.ui.ext

import com.android.app.entity.effect.EffectModeType
import com.dorvonix.R

fun EffectModeType.getUiData(
    isLayoutPixelart: Boolean,
    isEffectPixelart: Boolean
): Pair<Int, Int> = when {
    isLayoutPixelart && isEffectPixelart -> {
        // Both inner `when` expressions must stay exhaustive over EffectModeType, so a new enum
        // constant needs a branch in each.
        when (this) {
            EffectModeType.AUTO, EffectModeType.FIT, EffectModeType.CROP, EffectModeType.STRETCH -> R.drawable.ic_mode_auto to R.string.mode_auto
            EffectModeType.TILE -> R.drawable.ic_mode_tile to R.string.mode_repeat
        }
    }
    else -> {
        when (this) {
            EffectModeType.AUTO, EffectModeType.TILE, EffectModeType.CROP -> R.drawable.ic_mode_crop to R.string.mode_cover
            EffectModeType.FIT -> R.drawable.ic_mode_fit to R.string.mode_fit
            EffectModeType.STRETCH -> R.drawable.ic_mode_stretch to R.string.mode_stretch
        }
    }
}
