/*
 * Converts blend-mode strings to EffectBlendLocal.Type for Moshi and back, accepting several
 * spellings per mode and logging, then falling back to NORMAL, for unknown text, so reading never
 * yields null.
 */
package com.android.app.datasource.file.mapper

import com.android.app.datasource.file.local.customeffect.EffectBlendLocal.Type
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

class EffectBlendJsonAdapter {

    @FromJson
    fun fromJson(value: String): Type? = when (value) {

        "burn", "color_burn", "Burn", "Color Burn" -> Type.COLOR_BURN
        "difference", "Difference" -> Type.DIFFERENCE
        "screen", "Screen" -> Type.SCREEN
        "multiply", "Multiply" -> Type.MULTIPLY
        "chmax", "chMax", "ChMax" -> Type.CHMAX
        "normal", "Normal" -> Type.NORMAL
        else -> {
            Timber.tag(TAG).e("Effect blend type not found: value=$value")
            Type.NORMAL
        }
    }

    /**
     * Lowercases the enum name and maps COLOR_BURN to "burn", so each written value is one that
     * fromJson reads back to the same mode.
     */
    @ToJson
    fun toJson(remote: Type) = remote.name
        .lowercase()
        .replace("color burn", "burn")
        .replace("color_burn", "burn")

    companion object {
        private const val TAG = "EffectBlendJA"
    }
}
