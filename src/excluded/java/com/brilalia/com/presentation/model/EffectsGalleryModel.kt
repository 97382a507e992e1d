/*
 * Holds one gallery effect's mutable state (source and compiled identifiers, kind flags, LED
 * profile, settings, mic filters) and derives from it the effect's kind, its visible settings and
 * whether it must be rebuilt. The type getter picks the kind from the flags in a fixed priority,
 * and both invalidate and isNotInitialized branch on it: native previews depend on the cached
 * entity, while the other kinds depend on compiledUuid. Equality and hashing use only effectName,
 * so two models with different state but the same name compare equal and collide in sets and maps.
 */
package com.brilalia.com.presentation.model

import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.model.Led
import com.dorvonix.model.MicFilters
import com.dorvonix.scripting.XLedAnimation
import com.brilalia.com.domain.entity.CacheEffectEntity
import com.brilalia.com.domain.entity.SettingEntity
import java.io.File
import java.io.Serializable

data class EffectsGalleryModel(
    var effectName: String,
    var scriptName: String? = null,
    var title: String? = null,
    var downloadEffectFile: String? = null,
    var file: File? = null,
    var isPreloaded: Boolean = false,
    var isNativeEffect: Boolean = false,
    var isCustomEffect: Boolean = false,
    var isDownloadEffect: Boolean = false,
    var isToRecompile: Boolean = false,
    var glPreview: FxPreviewUI? = null,
    var sourceUUID: String = "",
    var compiledUuid: String = "",
    var hasSource: Boolean = true,
    var ledProfile: String = Led.LedColorSpace.RGB.name,
    var frameInterval: Double = 0.0,
    var gammaCorrection: Double = XLedAnimation.GAMMA_CORRECTION,
    var settings: List<SettingEntity> = emptyList(),
    var micFilters: MicFilters = MicFilters(),
    var is3d: Boolean = false,
    private var cachedEffectEntityStore: CacheEffectEntity? = null
) : Serializable {

    enum class EffectType {
        JS, CUSTOM, DOWNLOADED, NATIVE_PREVIEW
    }

    /**
     * Reading never yields null: when nothing is stored, a fresh empty CacheEffectEntity is
     * returned on each read without being saved, so the backing store stays null for
     * isNotInitialized.
     */
    var cachedEffectEntity: CacheEffectEntity
        get() {
            return cachedEffectEntityStore ?: CacheEffectEntity()
        }
        set(value) {
            cachedEffectEntityStore = value
        }

    fun hasSettings(): Boolean {
        return filteredSettings.isNotEmpty()
    }

    // Color-well settings are kept only when their space is empty or matches the LED profile
    val filteredSettings: List<SettingEntity>
        get() {
            // The list is rebuilt on every access, including each hasSettings call. A null space
            // is also kept, and both type and space are compared ignoring case; with ledProfile
            // "RGB", a color-well with space "rgb" is kept and one with "rgbw" is dropped.
            val filtered = mutableListOf<SettingEntity>()
            settings.forEach { setting ->
                var add = true
                when {
                    setting.type.equals("color-well", true) -> {
                        setting.space?.apply {
                            if (isNotEmpty() && !setting.space.equals(ledProfile, true)) add = false
                        }
                    }
                    else -> { }
                }
                if (add) filtered.add(setting)
            }
            return filtered
        }

    val type: EffectType get() {
        // Order matters: a model flagged both native and downloaded reports NATIVE_PREVIEW, and JS
        // is the result only when no flag is set.
        return when {
            isNativeEffect -> EffectType.NATIVE_PREVIEW
            isCustomEffect -> EffectType.CUSTOM
            isDownloadEffect -> EffectType.DOWNLOADED
            else -> EffectType.JS
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as EffectsGalleryModel
        if (effectName != other.effectName) return false
        return true
    }

    override fun hashCode(): Int {
        return effectName.hashCode()
    }

    fun invalidate() {
        // Clearing compiledUuid for non-native kinds makes isNotInitialized return true until a
        // new UUID is assigned.
        if (type == EffectType.NATIVE_PREVIEW) cachedEffectEntityStore = null else compiledUuid = ""
    }

    fun isNotEditable(): Boolean {
        // && binds tighter than ||, so this is true for a non-native effect with no filtered
        // settings, or for an effect that is both native and downloaded.
        return !hasSettings() && !isNativeEffect || isNativeEffect && isDownloadEffect
    }

    fun isNotInitialized(): Boolean {
        // For native previews, a missing cached entity counts as uninitialized even when
        // compiledUuid is set.
        return compiledUuid.isEmpty() || type == EffectType.NATIVE_PREVIEW && cachedEffectEntityStore == null
    }
}
