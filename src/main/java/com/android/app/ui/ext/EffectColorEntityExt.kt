/*
 * Maps an effect color's stored channels and slider positions to and from UI values: hex strings,
 * packed color ints, HSV triples and per-profile slider lists. assignNormalizedValues writes
 * slider entries from a ColorValuesEntity, and sliderColor reads them back with the same defaults,
 * so an unset model round-trips to the same values. AWW profiles use the AWW and BRIGHTNESS slider
 * types, and every other profile uses HUE, SAT_AND_BRIGHT and RGBW. Hex output masks the signed
 * int to 32 bits, so colors with a high alpha byte still print as eight hex digits.
 */
package com.android.app.ui.ext

import android.graphics.Color
import com.android.app.entity.Led
import com.android.app.entity.meta.ColorValuesEntity
import com.android.app.entity.wizard.effect.EffectColorEntity
import com.android.app.entity.wizard.effect.EffectColorNormalizedValueEntity
import com.android.app.entity.wizard.effect.SliderTypeEntity
import com.android.app.ui.widget.HsvColor
import com.android.app.ui.widget.wizard.utils.EffectColorFactory

/**
 * Returns a copy with the slider list rebuilt and leaves the receiver unchanged; a null model
 * gives AWW (0, 0) or HUE 0, SAT_AND_BRIGHT 0.5, RGBW 1.
 */
fun EffectColorEntity.assignNormalizedValues(ledProfile: Led.Profile, colorModel: ColorValuesEntity?): EffectColorEntity {
    val normalizedValues = when (ledProfile) {
        Led.Profile.AWW -> {
            mutableListOf<EffectColorNormalizedValueEntity>().apply {
                add(EffectColorNormalizedValueEntity(SliderTypeEntity.AWW, colorModel?.h ?: 0F))
                add(EffectColorNormalizedValueEntity(SliderTypeEntity.BRIGHTNESS, colorModel?.sv ?: 0F))
            }
        }
        else -> {
            mutableListOf<EffectColorNormalizedValueEntity>().apply {
                add(EffectColorNormalizedValueEntity(SliderTypeEntity.HUE, colorModel?.h ?: 0F))
                add(EffectColorNormalizedValueEntity(SliderTypeEntity.SAT_AND_BRIGHT, colorModel?.sv ?: 0.5F))
                add(EffectColorNormalizedValueEntity(SliderTypeEntity.RGBW, colorModel?.w ?: 1F))
            }
        }
    }
    return copy(normalizedValues = normalizedValues)
}

val HsvColor.intColor: Int
    get() {
        val hsvFloatArray = floatArrayOf(
            h,
            s,
            v
        )
        // The single-argument HSVToColor gives an opaque color; h is read in degrees (0..360), s
        // and v in 0..1.
        return Color.HSVToColor(hsvFloatArray)
    }

val EffectColorEntity.hexValue: String
    get() {
        val color = Color.argb(w?.toInt() ?: EffectColorFactory.COLOR_LIMIT, x.toInt(), y.toInt(), z.toInt())
        // Masking through Long keeps only 32 bits, e.g. alpha 255 with red 255 is -65536, which
        // prints as "#FFFF0000" rather than a sign-extended value.
        return java.lang.String.format("#%08X", 0xFFFFFFFF and color.toLong())
    }

fun EffectColorEntity.getHexValue(isRGBW: Boolean = false): String {
    return if (!isRGBW) {
        val rgb: Int = Color.rgb(x.toInt(), y.toInt(), z.toInt())
        // The 0xFFFFFF mask drops the alpha byte, so the result always has six digits, e.g. x=255,
        // y=16, z=0 gives "#FF1000".
        java.lang.String.format("#%06X", 0xFFFFFF and rgb)
    } else {
        // Channels packed in RRGGBBWW order
        val color = Color.argb(x.toInt(), y.toInt(), z.toInt(), w?.toInt() ?: EffectColorFactory.COLOR_LIMIT)
        // For example, x=255, y=0, z=0, w=128 gives "#FF000080".
        java.lang.String.format("#%08X", 0xFFFFFFFF and color.toLong())
    }
}

val EffectColorEntity.intColor: Int
    get() {
        // Goes through the "#AARRGGBB" string from hexValue, so the int has the same alpha and
        // channel bytes as that string.
        return Color.parseColor(hexValue)
    }

val Int.hexString: String
    get() = java.lang.String.format("#%08X", 0xFFFFFFFF and this.toLong())

fun EffectColorEntity.getHexValueFromLedProfile(ledProfile: Led.Profile): String {
    // A missing w is passed as 0, and the profile's packed int is then formatted with hexString.
    return ledProfile.getColor(x, y, z, w ?: 0F, true)
        .hexString
}

val Int.hsv: HsvColor
    get() {
        val hsv = FloatArray(3)
        // The alpha byte is ignored; the array is filled as hue, saturation, value.
        Color.colorToHSV(this, hsv)
        return HsvColor(hsv[0], hsv[1], hsv[2])
    }

fun EffectColorEntity.sliderColor(ledProfile: Led.Profile): ColorValuesEntity {
    val isAww = ledProfile == Led.Profile.AWW
    val defaultBrightness = if (isAww) 0F else 0.5F
    val defaultW = 1f
    val defaultH = 0F
    var awwHue: Float? = null
    var awwBrightness: Float? = null
    var hue: Float? = null
    var saturation: Float? = null
    var brightness: Float? = null
    var rgbw: Float? = null

    // A null slider list leaves every variable null, so the defaults below are returned.
    this.normalizedValues?.let {
        if (isAww) {
            awwHue = it.firstOrNull { it.type == SliderTypeEntity.AWW }?.value
            awwBrightness = it.firstOrNull { it.type == SliderTypeEntity.BRIGHTNESS }?.value
        } else {
            hue = it.firstOrNull { it.type == SliderTypeEntity.HUE }?.value
            // saturation and brightness both read the SAT_AND_BRIGHT entry, so sv gets that single
            // value.
            saturation = it.firstOrNull { it.type == SliderTypeEntity.SAT_AND_BRIGHT }?.value
            brightness = it.firstOrNull { it.type == SliderTypeEntity.SAT_AND_BRIGHT }?.value
            rgbw = it.firstOrNull { it.type == SliderTypeEntity.RGBW }?.value
        }
    }

    // For AWW only the aww variables can be set, and otherwise only the others, so each fallback
    // chain uses the set that matches the profile.
    return ColorValuesEntity(
        h = (awwHue ?: hue ?: defaultH),
        sv = (awwBrightness ?: brightness ?: saturation ?: defaultBrightness),
        w = (rgbw ?: defaultW)
    )
}
