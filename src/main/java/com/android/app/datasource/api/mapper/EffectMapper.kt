/*
 * Converts effect data between the stored EffectLocal form, the EffectEntity used by the app, and
 * effects built from precompiled, cloud or video sources, with Moshi handling JSON text.
 * fromRemote reads the loosely typed params (a JSON string or a map) and tags (a list or a comma
 * string), and derives the mode type, preview size, minimum size, transform and art flags from
 * them. toRemote goes the other way but writes back only params and tags, so the derived fields
 * are computed again by the next fromRemote. Settings, mic filters and source params are handed to
 * the injected sub-mappers.
 */
package com.android.app.datasource.api.mapper

import com.android.app.UIConstants
import com.android.app.datasource.file.local.effect.EffectLocal
import com.android.app.datasource.xled.model.XLedAnimation
import com.android.app.entity.CloudEffectEntity
import com.android.app.entity.Led
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.EffectSizeEntity
import com.android.app.entity.effect.EffectSourceParamsEntity
import com.android.app.entity.effect.EffectTransformEntity
import com.android.app.entity.video.CompileVideoEffectStatusEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.manager.AnimationHelper
import com.android.app.manager.EffectSettingsMapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.dorvonix.ext.network.toMap

import javax.inject.Inject

class EffectMapper @Inject constructor(
    val moshi: Moshi,
    private val animationHelper: AnimationHelper,
    private val micFiltersMapper: MicFiltersMapper,
    private val effectSourceParamsMapper: EffectSourceParamsMapper,
    private val effectSettingsMapper: EffectSettingsMapper
) {
    /**
     * Helper function that converts a precompiled effect and its XLedAnimation details into an EffectEntity
     */
    fun fromPrecompileEffect(
        entity: PrecompileEffectEntity, animation: XLedAnimation
    ): EffectEntity {
        // Title and frame interval always come from the animation, while category comes only from
        // the precompiled entity.
        val name = animation.title
        val fps = animation.frameInterval
        val category = entity.category

        // The entity's custom settings win whenever the list has any element. An empty list falls
        // back to the animation's defaults, which are copied field by field.
        val betterCustomSettings = when {
            entity.customSettings.isNotEmpty() -> entity.customSettings
            else -> animation.defaultSettings.map {
                // ledProfile is parsed only when the default setting has a space value; otherwise
                // it stays null.
                EffectSettingEntity(
                    compatibleProfiles = it.compatibleProfiles,
                    defaultValue = it.defaultValue,
                    maxValue = it.maxValue,
                    minValue = it.minValue,
                    options = it.options,
                    paramName = it.paramName,
                    ledProfile = it.space?.let { space -> Led.Profile.fromString(space) },
                    title = it.title,
                    type = it.type,
                    defaultStringValue = it.defaultStringValue
                )
            }
        }

        // The entity's layouts replace the animation's whenever they are non-null, so even an
        // empty list from the entity wins.
        val compatibleLayouts = entity.compatibleLayouts ?: animation.compatibleLayoutsList

        // UUID is always null and the lowercase uuid comes from the animation. Incompatible
        // layouts are taken only from the animation and have no entity override.
        return EffectEntity(
            category = category,
            compatibleProfiles = entity.compatibleProfiles ?: animation.compatibleProfilesList,
            frameInterval = fps,
            incompatibleLayouts = animation.incompatibleLayoutsList,
            compatibleLayouts = compatibleLayouts,
            settings = betterCustomSettings,
            title = name,
            type = entity.type?.name,
            UUID = null,
            uuid = animation.uuid,
            source = animation.source,
            micFilters = animation.micFilters?.let { micFiltersMapper.fromRemote(it) }
        )
    }

    /**
     * Helper function that converts from a [EffectLocal] to a [EffectEntity]
     */
    fun fromRemote(remote: EffectLocal) =
        EffectEntity(
            category = remote.category,
            compatibleProfiles = remote.compatibleProfiles?.map { Led.Profile.fromString(it) },
            frameInterval = remote.frameInterval,
            gammaCorrection = remote.gammaCorrection,
            incompatibleLayouts = remote.incompatibleLayouts,
            compatibleLayouts = remote.compatibleLayouts,
            settings = remote.settings?.let { effectSettingsMapper.fromRemote(it) },
            source = remote.source,
            title = remote.title,
            name = remote.name,
            UUID = remote.UUID,
            uuid = remote.uuid,
            type = remote.type,
            ledProfiles = remote.ledProfiles?.map { Led.Profile.fromString(it) },
            layoutType = remote.layoutType,
            isEffectCompiledForDevice = remote.isEffectCompiledForDevice,
            micFilters = remote.micFilters?.let {
                // micFilters takes priority. The raw mic value is parsed only when micFilters is
                // null or its mapping yields null. The derived fields below all reuse getParamsMap
                // and getTagsList, which parse params and tags again on each call.
                micFiltersMapper.fromRemote(it)
            } ?: remote.mic?.let {
                micFiltersMapper.fromJson(
                    it
                )
            },
            paramMap = remote.getParamsMap(),
            tagList = remote.getTagsList(),
            fps = remote.fps,
            frames = remote.frames,

            isPixelArt = isPixelArt(remote.getTagsList()),
            isArt = isArt(remote.getTagsList()),

            modeType = getModeType(remote.getParamsMap(), isPixelArt(remote.getTagsList())),

            previewSize = remote.getParamsMap()?.let { getPreviewSizeFor(it) },
            minSize = remote.getParamsMap()?.let { getMinSize(it) },
            transform = remote.getParamsMap()?.let { getTransform(it) },
        )

    /**
     * Parses the params of an [EffectLocal], given either as a JSON string or as a map, into a map
     */
    fun EffectLocal.getParamsMap(): Map<String, @JvmSuppressWildcards Any>? = params?.let {
        // A String is parsed as JSON. Any other value is cast to a map without checking its type,
        // so a non-map value fails here with a ClassCastException.
        when (it) {
            is String -> {
                var pair = it.toMap()
                // Unwraps a "nameValuePairs" wrapper if one is present. For example,
                // {"nameValuePairs":{"mode":"fit"}} becomes {"mode":"fit"}, while {"mode":"fit"}
                // is returned unchanged.
                if (pair.containsKey("nameValuePairs")) {
                    pair = (pair["nameValuePairs"] as Map<String, @JvmSuppressWildcards Any>)
                }
                pair
            }
            else -> it as Map<String, @JvmSuppressWildcards Any>
        }
    }

    /**
     * Returns null when tags is null. A list is passed through, and a String is split on commas.
     */
    fun EffectLocal.getTagsList(): List<String>? = tags?.let {
        when (it) {
            is List<*> -> {
                // This cast is unchecked, so non-String elements are not detected here. They only
                // fail later, where the list is used as strings.
                it as List<String>
            }
            is String -> {
                // Each tag is trimmed after splitting, so "art, pixelart" yields "art" and
                // "pixelart", matching the exact tags checked in isArt and isPixelArt.
                it.split(",").map { tag -> tag.trim() }
            }
            else -> it as List<String>
        }
    }

    /**
     * Returns null when Moshi decodes the JSON to null, for example the literal null. Malformed
     * JSON makes the adapter throw instead.
     */
    fun toEntity(json: String): EffectEntity? =
        moshi.adapter(EffectLocal::class.java).fromJson(json)?.let {
            fromRemote(it)
        }

    /**
     * Helper function that converts from a [EffectEntity] to its JSON representation
     */
    fun toJson(entity: EffectEntity): String = toJson(toRemote(entity))

    /**
     * Helper function that converts from a [EffectEntity] to a [EffectLocal]
     */
    fun toRemote(entity: EffectEntity): EffectLocal = EffectLocal(
        category = entity.category,
        compatibleProfiles = entity.compatibleProfiles?.map { it.value } ?: listOf(),
        frameInterval = entity.frameInterval,
        fps = entity.fps,
        frames = entity.frames,
        gammaCorrection = entity.gammaCorrection,
        incompatibleLayouts = entity.incompatibleLayouts,
        compatibleLayouts = entity.compatibleLayouts,
        settings = entity.settings?.map {
            // Each setting is mapped on its own, so the output list keeps the same order and
            // length as the input.
            effectSettingsMapper.toRemote(it)
        },
        source = entity.source,
        title = entity.title,
        name = entity.name,
        UUID = entity.UUID,
        uuid = entity.uuid,
        type = entity.type,
        ledProfiles = entity.ledProfiles?.map { it.value },
        layoutType = entity.layoutType,
        isEffectCompiledForDevice = entity.isEffectCompiledForDevice,
        micFilters = entity.micFilters?.let { micFiltersMapper.toRemote(it) },
        params = entity.paramMap?.let { effectSourceParamsMapper.toParamsMapRemote(it) },
        tags = entity.tagList,
    )

    /**
     * Helper function that converts from a JSON string to a [EffectLocal]
     */
    fun toRemote(json: String): EffectLocal? {
        // A Moshi adapter for EffectLocal is requested on every call rather than kept in a field.
        val fileMapAdapter: JsonAdapter<EffectLocal> =
            moshi.adapter(EffectLocal::class.java)
        return fileMapAdapter.fromJson(json)
    }

    fun toJson(remote: EffectLocal): String {
        val fileMapAdapter: JsonAdapter<EffectLocal> =
            moshi.adapter(EffectLocal::class.java)
        return fileMapAdapter.toJson(remote)
    }

    /**
     * Helper function that converts frames and a [CloudEffectEntity] to the JSON of an [EffectLocal]
     */
    fun toJson(frames: List<String>, cloudEffectEntity: CloudEffectEntity): String {
        val fileMapAdapter: JsonAdapter<EffectLocal> =
            moshi.adapter(EffectLocal::class.java)

        // Uses fixed playback values: a frame interval of 1/30.0, about 0.0333 seconds or 30
        // frames per second, and a gamma of 2.5. Profiles, layouts, source and settings are left
        // null.
        return fileMapAdapter.toJson(
            EffectLocal(
                compatibleProfiles = null,
                frameInterval = 1 / 30.0,
                gammaCorrection = 2.5,
                incompatibleLayouts = null,
                compatibleLayouts = null,
                frames = frames,
                source = null,
                title = cloudEffectEntity.name,
                name = null,
                UUID = null,
                uuid = cloudEffectEntity.uuid,
                settings = null,
            )
        )
    }

    /**
     * Helper function that converts a compiled video effect and its frame buffer to the JSON of an [EffectLocal]
     */
    fun toJson(
        compileVideoEffect: CompileVideoEffectStatusEntity,
        buffer: ByteArray, frameSize: Int, frameCount: Int, fps: Double, uuid: String
    ): String {

        val fileMapAdapter: JsonAdapter<EffectLocal> =
            moshi.adapter(EffectLocal::class.java)

        // The effect's own fps takes precedence over the fps argument. For example, a null effect
        // fps with an argument of 25.0 gives a frame interval of 1.0 / 25.0 = 0.04. An fps of 0
        // gives Infinity, because this is Double division. With no source, compatible profiles
        // fall back to every Led.Profile value converted with toString, and the title becomes "".
        // Gamma here is 1.5.
        return fileMapAdapter.toJson(
            EffectLocal(
                compatibleProfiles = compileVideoEffect.source?.ledProfiles ?: Led.Profile.values()
                    .map { it.toString() },
                frameInterval = 1.0 / (compileVideoEffect.fps ?: fps),
                gammaCorrection = 1.5,
                incompatibleLayouts = null,
                compatibleLayouts = null,
                frames = animationHelper.convertBufferToList(
                    buffer,
                    frameSize,
                    frameCount
                ),
                settings = null,
                source = null,
                title = compileVideoEffect.source?.name ?: "",
                name = null,
                UUID = null,
                uuid = uuid
            )
        )
    }

    /**
     * The default column and row counts are read from UIConstants on each call that omits them.
     * They are used only when the params have no minSize. For example, a minSize with w 8 and h 4
     * gives w = 8 and h = 4. Both sides pass through toInt.
     */
    private fun getMinSize(
        paramsMap: Map<String, @JvmSuppressWildcards Any>,
        defaultColumnCount: Int = UIConstants.getPreviewColumnCount(),
        defaultRowCount: Int = UIConstants.getPreviewRowCount()
    ): EffectSizeEntity {
        val sourceParams: EffectSourceParamsEntity? =
            effectSourceParamsMapper.fromParamsMap(paramsMap)

        val size = sourceParams?.minSize?.let {
            Pair(it.w, it.h)
        } ?: Pair(defaultColumnCount, defaultRowCount)

        return EffectSizeEntity(w = size.first.toInt(), h = size.second.toInt())
    }

    private fun getPreviewSizeFor(
        paramsMap: Map<String, @JvmSuppressWildcards Any>,
        defaultColumnCount: Int = UIConstants.getPreviewColumnCount(),
        defaultRowCount: Int = UIConstants.getPreviewRowCount()
    ): Int {
        // Builds the same size that getMinSize returns and reads previewSizeFor from it, so the
        // same params and defaults must apply to both.
        return getMinSize(paramsMap, defaultColumnCount, defaultRowCount).previewSizeFor
    }

    /**
     * A String mode is parsed with toEnum, and an EffectModeType is used as it is. Any other
     * non-null value gives AUTO for pixel-art tags and FIT otherwise; for example, mode 3 with the
     * tag "pixelart" yields AUTO. A missing mode or a null map gives FIT.
     */
    private fun getModeType(
        paramsMap: Map<String, @JvmSuppressWildcards Any>?,
        isPixelArt: Boolean
    ): EffectModeType {
        return paramsMap?.get("mode")?.let {
            when (it) {
                is String -> EffectModeType.Companion.toEnum(it)
                is EffectModeType -> it
                else -> {
                    if (isPixelArt) EffectModeType.AUTO else EffectModeType.FIT
                }
            }
        } ?: EffectModeType.FIT
    }

    private fun getTransform(
        paramsMap: Map<String, @JvmSuppressWildcards Any>
    ): Map<String, EffectTransformEntity>? {
        // Parses the params map again, separately from getMinSize. Returns null when the mapper
        // yields no source params or those params have no transform.
        return effectSourceParamsMapper.fromParamsMap(paramsMap)?.transform
    }

    /**
     * Matches only a whole element equal to "pixelart", case-sensitively. Null tags give false.
     */
    private fun isPixelArt(tagsList: List<String>?): Boolean {
        return tagsList?.let {
            it.contains("pixelart")
        } ?: false
    }

    /**
     * Matches only an element exactly equal to "art", so a tag of "pixelart" alone does not count
     * as art.
     */
    private fun isArt(tagsList: List<String>?): Boolean {
        return tagsList?.let {
            it.contains("art")
        } ?: false
    }

}
