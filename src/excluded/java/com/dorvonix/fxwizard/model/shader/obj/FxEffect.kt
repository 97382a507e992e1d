/*
 * An effect's Gson-exposed name, duration, fade type and patterns, with a check that all its
 * patterns support a given LED profile.
 */
package com.dorvonix.fxwizard.model.shader.obj

import com.google.gson.annotations.Expose
import java.io.Serializable

data class FxEffect(
    @Expose var uuid: String? = null,
    @Expose var name: String = "",
    @Expose var duration: Float = DEFAULT_EFFECT_DURATION,
    @Expose var fadeType: FxEffectFadeType = FxEffectFadeType.none,
    @Expose val patterns: MutableList<FxPattern> = mutableListOf(),
    val isHandDrawing: Boolean = false,
) : Serializable {

    enum class FxEffectFadeType : Serializable {
        none, loop, black
    }

    /**
     * An empty pattern list passes, because all() is true when there are no elements.
     */
    fun isCompatibleProfile(ledProfile: FxLedProfile): Boolean = patterns.all { layer ->
        layer.supportedLedProfiles.contains(ledProfile)
    }

    companion object {
        const val DEFAULT_EFFECT_DURATION = 5F
    }
}
