/*
 * Chooses how an effect is placed on a layout; AUTO and TILE survive only when both layout and
 * effect are pixel art, and then CROP, FIT and STRETCH become AUTO.
 */
package com.android.app.entity.effect

enum class EffectModeType {
    AUTO, // Default for Pixelart Layouts with Pixelart Effects
    FIT,
    CROP,
    STRETCH,
    TILE;

    companion object {
        fun getForEffectPreview(isEffectPixelart: Boolean): EffectModeType {
            return if (isEffectPixelart) {
                AUTO
            } else {
                FIT
            }
        }

        /**
         * A missing mode defaults to AUTO for a pixel-art pair and FIT otherwise; TILE with a
         * non-pixel-art layout gives FIT, and CROP with both pixel art gives AUTO.
         */
        fun getOrDefault(mode: EffectModeType?, isLayoutPixelart: Boolean, isEffectPixelart: Boolean): EffectModeType {
            return when (mode) {
                null -> when {
                    isLayoutPixelart && isEffectPixelart -> AUTO
                    else -> FIT
                }

                AUTO, EffectModeType.TILE -> when {
                    isLayoutPixelart && isEffectPixelart -> mode
                    else -> FIT
                }

                EffectModeType.CROP, EffectModeType.FIT, EffectModeType.STRETCH -> when {
                    isLayoutPixelart && isEffectPixelart -> AUTO
                    else -> mode
                }
            }
        }

        /**
         * Matches names ignoring case, so "crop" gives CROP; an unknown name gives null.
         */
        fun toEnum(name: String): EffectModeType? {
            return entries.find { name.equals(it.name, true) }
        }
    }
}
