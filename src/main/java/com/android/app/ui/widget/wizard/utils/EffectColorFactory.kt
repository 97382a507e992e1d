/*
 * Converts slider positions or packed colors into EffectColorEntity channel values on a 0–255
 * scale. fromLedProfile picks the RGB, AWW or RGBW builder by LED profile, and those builders also
 * store their raw slider inputs in normalizedValues. Several builders split one 0..1 slider at its
 * midpoint: up to 0.5 it raises one factor from 0 to 1 while the other stays 1, and past 0.5 the
 * first stays 1 while the second falls to 0.
 */
package com.android.app.ui.widget.wizard.utils

import android.graphics.Color
import com.android.app.entity.Led
import com.android.app.entity.wizard.effect.EffectColorEntity
import com.android.app.entity.wizard.effect.EffectColorNormalizedValueEntity
import com.android.app.entity.wizard.effect.SliderTypeEntity
import kotlin.math.max

object EffectColorFactory {

    /**
     * Slider 0.25 gives s = 0.5 and v = 1, so RGB is halved and white is 255; slider 0.75 gives s
     * = 1 and v = 0.5, so RGB is unchanged and white is 127.5.
     */
    fun fromRgbwValues(sliderValue: Float, rgbColor: EffectColorEntity): EffectColorEntity {
        // white level
        val v = if (sliderValue <= 0.5f) 1f else 2f - sliderValue * 2
        // RGB scale
        val s = if (sliderValue <= 0.5f) 2f * sliderValue else 1f

        return EffectColorEntity(
            rgbColor.x * s,
            rgbColor.y * s,
            rgbColor.z * s,
            v * COLOR_LIMIT
        )
    }
    /**
     * Hue is 0..1 and is scaled to degrees; for example, hue 0 with sv 0.5 gives full saturation
     * and value, so the result is (255, 0, 0) with no white channel.
     */
    fun fromRGBValues(hue: Float, sv: Float): EffectColorEntity {
        val saturation = if (sv <= 0.5) (2F * sv) else 1F
        val value = if (sv <= 0.5) 1F else 2F - (2F * sv)

        val color = Color.HSVToColor(floatArrayOf(hue * 360, saturation, value))

        return EffectColorEntity(
            Color.red(color).toFloat(),
            Color.green(color).toFloat(),
            Color.blue(color).toFloat(),
            null,
            normalizedValues = listOf(
                EffectColorNormalizedValueEntity(SliderTypeEntity.HUE, hue),
                EffectColorNormalizedValueEntity(SliderTypeEntity.SAT_AND_BRIGHT, sv)
            )
        )
    }

    /**
     * The alpha passed to HSVToColor does not reach the result, because only red, green and blue
     * are read back. With white 0.75, white_value is 0.5, so white is 127.5 and RGB is unscaled.
     */
    fun fromRGBWValues(hue: Float, sv: Float, white: Float): EffectColorEntity {
        val saturation = if (sv <= 0.5) (2F * sv) else 1F
        val value = if (sv <= 0.5) 1F else 2F - (2F * sv)

        val alpha = 1

        val hsvColor =
            Color.HSVToColor(alpha, floatArrayOf(hue * 360, saturation, value))

        val white_value = if (white <= 0.5) 1F else 2F - (2F * white)
        val white_scale = if (white <= 0.5) (2F * white) else 1F

        return EffectColorEntity(
            Color.red(hsvColor) * white_scale,
            Color.green(hsvColor) * white_scale,
            Color.blue(hsvColor) * white_scale,
            white_value * 255,
            normalizedValues = listOf(
                EffectColorNormalizedValueEntity(SliderTypeEntity.HUE, hue),
                EffectColorNormalizedValueEntity(SliderTypeEntity.SAT_AND_BRIGHT, sv),
                EffectColorNormalizedValueEntity(SliderTypeEntity.RGBW, white)
            )
        )
    }

    /**
     * This is the full value of one channel.
     */
    val COLOR_LIMIT: Int = 255

    val AMBER_HSV: FloatArray = listOf(36f, 1f, 1f).toFloatArray()
    val WARM_WHITE_HSV: FloatArray = listOf(39.6f, 0.16f, 1f).toFloatArray()
    val COOL_WHITE_HSV: FloatArray = listOf(201.6f, 0.29f, 1f).toFloatArray()

    /**
     * These are opaque packed colors built from the HSV triples above, with hue in degrees.
     */
    val AMBER: Int = Color.HSVToColor(AMBER_HSV)
    val WARM_WHITE: Int = Color.HSVToColor(WARM_WHITE_HSV)
    val COOL_WHITE: Int = Color.HSVToColor(COOL_WHITE_HSV)

    /**
     * The alpha byte is used as the white channel; with the default flag, any opaque color gives a
     * white value of 255.
     */
    fun fromIntColor(color: Int, hasWComponent: Boolean = true): EffectColorEntity {

        val red = Color.red(color).toFloat()
        val green = Color.green(color).toFloat()
        val blue = Color.blue(color).toFloat()
        val white = if (hasWComponent) Color.alpha(color).toFloat() else 0f
        return EffectColorEntity(red, green, blue, white)
    }

    /**
     * A null white for RGBW becomes 1, which gives full RGB and zero white; any other profile uses
     * the RGB builder.
     */
    fun fromLedProfile(
        ledProfile: Led.Profile,
        hue: Float,
        sv: Float,
        white: Float?
    ): EffectColorEntity {
        return when(ledProfile) {
            Led.Profile.RGB -> fromRGBValues(hue, sv)
            Led.Profile.AWW -> fromAWWValues(hue, sv)
            Led.Profile.RGBW -> fromRGBWValues(hue, sv, white ?: 1f)
            else -> fromRGBValues(hue, sv)
        }
    }

    /**
     * Hue cross-fades three channels that peak at 0, 0.5 and 1, and sv dims them in reverse. For
     * example, hue 0.25 with sv 0.2 gives (102, 102, 0).
     */
    fun fromAWWValues(hue: Float, sv: Float): EffectColorEntity {
        val r = max(1 - 2 * hue, 0.0F)
        val g = if (hue <= 0.5) 2 * hue else 1 - (2 * (hue - 0.5F))
        val b = max(2 * (hue - 0.5F), 0.0F)
        val ind = 1 - sv
        val rgb = floatArrayOf(r * ind, g * ind, b * ind)

        return EffectColorEntity(
            rgb[0] * COLOR_LIMIT,
            rgb[1] * COLOR_LIMIT,
            rgb[2] * COLOR_LIMIT,
            null,
            normalizedValues = listOf(
                EffectColorNormalizedValueEntity(SliderTypeEntity.AWW, hue),
                EffectColorNormalizedValueEntity(SliderTypeEntity.BRIGHTNESS, sv)
            )
        )
    }

    /**
     * Each 0..1 level is scaled straight to its channel, with no normalized values.
     */
    fun fromAwwValues(amber: Float, warmWhite: Float, coolWhite: Float): EffectColorEntity {
        return EffectColorEntity(
            amber * COLOR_LIMIT,
            warmWhite * COLOR_LIMIT,
            coolWhite * COLOR_LIMIT,
            null
        )
    }
}
