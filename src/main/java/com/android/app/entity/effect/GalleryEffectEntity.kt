/*
 * Holds one gallery effect as a mutable, serializable record and derives its kind and feature
 * flags from the stored booleans, category, tags and entity type. Settings are filtered against
 * the entity's own LED profile, and that filtered list decides whether the effect counts as having
 * settings and as editable. Two entities are equal, and hash alike, whenever their effect names
 * match, whatever their other fields hold.
 */
package com.android.app.entity.effect

import com.android.app.entity.Led
import java.io.File
import java.io.Serializable

data class GalleryEffectEntity(
    var effectName: String,
    var scriptName: String? = null,
    var title: String? = null,
    var downloadEffectFile: String? = null,
    var file: File? = null,
    var isPreloaded: Boolean = false,
    var isNativeEffect: Boolean = false,
    var isCustomEffect: Boolean = false,
    var isDownloadEffect: Boolean = false,
    var isLocalMediaEffect: Boolean = false,
    var isReadOnly: Boolean = false,
    var glPreview: EffectPreviewUI? = null,
    var sourceUUID: String = "",
    var compiledUuid: String = "",
    var hasSource: Boolean = true,
    var ledProfile: Led.Profile = Led.Profile.RGB,
    var frameInterval: Double = 0.0,
    var gammaCorrection: Double = 2.5,
    var settings: List<EffectSettingEntity> = emptyList(),
    var micFilters: MicFiltersEntity = MicFiltersEntity(),
    var effectShape: EffectShape? = null,
    var tags: List<String> = emptyList(),
    var category: String? = null,
    var params: EffectSourceParamsEntity? = null,
    var entityType: EffectType? = null,
    private var cachedEffectEntityStore: CacheEffectEntity? = null,
) : Serializable {

    enum class Type {
        JS, CUSTOM, DOWNLOADED, NATIVE_PREVIEW, LOCAL_MEDIA
    }


    /**
     * Reading a null store yields a new empty CacheEffectEntity each time without saving it, so
     * isNotInitialized checks the backing field rather than this property.
     */
    var cachedEffectEntity: CacheEffectEntity
        get() = cachedEffectEntityStore ?: CacheEffectEntity()
        set(value) {
            cachedEffectEntityStore = value
        }

    fun getFilteredSettings(): List<EffectSettingEntity> {
        // A color-well setting is dropped only when it names a profile other than the entity's;
        // one with a null profile is kept. For example, an RGB entity keeps a color-well with a
        // null profile but drops one tagged with any non-RGB profile.
        return settings.filterNot {
            it.type.equals("color-well", true) &&
                    it.ledProfile != null &&
                    it.ledProfile != ledProfile
        }
    }

    fun getMode(): EffectModeType? {
        return params?.mode
    }


    fun getPreviewSizeFor(): Int? {
        return params?.minSize?.previewSizeFor
    }


    /**
     * Only effectName feeds the hash, matching equals, so sets and maps keep one entry per name
     * even when other fields differ.
     */
    override fun hashCode(): Int = effectName.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as GalleryEffectEntity
        if (effectName != other.effectName) return false
        return true
    }

    fun hasSettings(): Boolean {
        return getFilteredSettings().isNotEmpty()
    }

    val isCustom: Boolean
        get() = category == "custom"

    val isMedia: Boolean
        get() = entityType == EffectType.MEDIA

    val isArt: Boolean
        get() = tags.contains("art")

    val isGifImported: Boolean
        get() = isMedia && isCustom

    val isHandDrawing: Boolean
        get() = entityType == EffectType.RAW && isCustom


    val isPixelArt: Boolean
        get() = tags.contains("pixelart")

    val type: Type
        get() = when {
            // The first true flag wins, so an entity with both isCustomEffect and isDownloadEffect
            // set reports CUSTOM.
            isNativeEffect -> Type.NATIVE_PREVIEW
            isCustomEffect -> Type.CUSTOM
            isDownloadEffect -> Type.DOWNLOADED
            isLocalMediaEffect -> Type.LOCAL_MEDIA
            else -> Type.JS
        }


    /**
     * The parameter shadows the ledProfile property, so support is checked against the caller's
     * profile; null or empty filters give false.
     */
    fun isMicFiltersSupported(ledProfile: Led.Profile): Boolean {
        return if (isNativeEffect) {
            false
        } else if (micFilters.allFilterSupported(ledProfile).not() || micFilters.filters.isNullOrEmpty()) {
            false
        } else {
            true
        }
    }

    fun isModeAdjustmentSupported(): Boolean {
        return isMedia
    }

    /**
     * With the default of false, an imported GIF is editable only through settings, not through
     * layout mapping.
     */
    fun isEditable(isLayoutMapped: Boolean = false): Boolean = (isGifImported && isLayoutMapped) || hasSettings() || isNativeEffect

    fun isNotInitialized(): Boolean {
        if (compiledUuid.isEmpty()) {
            return true
        } else if ((type == Type.NATIVE_PREVIEW) && cachedEffectEntityStore == null) {
            return true
        } else {
            return false
        }
    }

    companion object {
        /**
         * Titles compare case-insensitively, and a null title compares the same as an empty one.
         */
        val TitleComparator = Comparator<GalleryEffectEntity> { effect1, effect2 ->
            val title1 = effect1.title.orEmpty()
            val title2 = effect2.title.orEmpty()
            title1.compareTo(title2, true)
        }
    }
}
