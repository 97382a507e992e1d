/*
 * Converts custom-effect colours between the stored file form and entities, including each
 * colour's list of normalized slider values. A stored hex colour takes priority over the x/y/z/w
 * components, and the white channel is kept only for RGBW LED profiles.
 */
package com.android.app.datasource.api.mapper

import android.graphics.Color
import com.android.app.datasource.file.local.customeffect.EffectColorLocal
import com.android.app.datasource.file.local.customeffect.EffectColorNormalizedValueLocal
import com.android.app.datasource.file.local.customeffect.SliderTypeLocal
import com.android.app.entity.Led
import com.android.app.entity.wizard.effect.EffectColorEntity
import com.android.app.entity.wizard.effect.EffectColorNormalizedValueEntity
import com.android.app.entity.wizard.effect.SliderTypeEntity
import com.android.app.ui.widget.wizard.utils.EffectColorFactory
import javax.inject.Inject

class EffectColorMapper @Inject constructor() {

    /**
     * Reorders a 9-character hex from #RRGGBBAA to the #AARRGGBB layout that Color.parseColor
     * reads, so "#11223344" becomes "#44112233". Any other length is passed through unchanged, and
     * Color.parseColor throws IllegalArgumentException on text it cannot parse.
     */
    private fun parseColor(colorHex: String): Int {
        return Color.parseColor(
            if (colorHex.length == 9) {
                val alpha = colorHex.substring(7..8)
                val rgb = colorHex.substring(1..6)
                "#${alpha}${rgb}"
            } else {
                colorHex
            }
        )
    }

    fun fromRemote(remote: EffectColorLocal, ledProfile: Led.Profile): EffectColorEntity {
        // When color is present, the stored x/y/z/w are ignored. The flag is true for a
        // 9-character hex that carries an alpha pair.
        val effectColorEntity = remote.color?.let { hex ->
            EffectColorFactory.fromIntColor(
                parseColor(hex),
                hex.length > 7
            )
        } ?: EffectColorEntity(
            x = remote.x ?: 0f,
            y = remote.y ?: 0f,
            z = remote.z ?: 0f,
            w = remote.w
        )

        return effectColorEntity.copy(
            // Only RGBW profiles keep the white channel
            w = if (ledProfile == Led.Profile.RGBW) effectColorEntity.w else 0f,
            normalizedValues = (remote.normalizedValues ?: emptyList()).map {
                fromRemote(it)
            }
        )
    }

    fun toRemote(entity: EffectColorEntity): EffectColorLocal {
        return EffectColorLocal(
            x = entity.x,
            y = entity.y,
            z = entity.z,
            w = entity.w,
            normalizedValues = (entity.normalizedValues ?: emptyList()).map {
                toRemote(it)
            },
            color = entity.color
        )
    }

    fun toRemote(entity: EffectColorNormalizedValueEntity): EffectColorNormalizedValueLocal {
        return EffectColorNormalizedValueLocal(
            type = SliderTypeLocal.entries.firstOrNull { it.name == entity.type?.name },
            value = entity.value
        )
    }

    fun fromRemote(remote: EffectColorNormalizedValueLocal): EffectColorNormalizedValueEntity {
        return EffectColorNormalizedValueEntity(
            type = SliderTypeEntity.entries.firstOrNull { it.name == remote.type?.name },
            value = remote.value ?: 0f
        )
    }
}
