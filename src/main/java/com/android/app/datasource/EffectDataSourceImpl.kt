/*
 * Reads and deletes compiled-effect rows through the DAO, resolves effect sources from files, and
 * builds preview frame buffers and upload-ready source entities. getCacheEffect is the hub for
 * gallery entries: it finds the preview and device compiled UUIDs, either from the database for
 * native effects or through the file data source for the rest, checks the compiled files on disk,
 * and writes the result back into the gallery entity it was given. getEffectPreview chains several
 * database lookups and may fall back to loadLocalMediaEffect, which calls getCacheEffect in turn.
 * getSourceEffect searches file-backed effects first and then a precompiled-effects map that is
 * built lazily and kept for the life of this singleton.
 */
package com.android.app.datasource

import android.content.Context
import android.util.Base64
import com.android.app.datasource.api.mapper.CustomEffectMapper
import com.android.app.datasource.api.mapper.EffectSourceParamsMapper
import com.android.app.entity.CloudEffectEntity
import com.android.app.entity.CompiledEffectEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.EffectLayoutType
import com.android.app.entity.EffectSourceEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.GenericEffectEntity
import com.android.app.entity.Led
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.RawEffectEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CacheEffectEntity
import com.android.app.entity.effect.EffectShape
import com.android.app.entity.effect.EffectSourceParamsEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.effect.MicFiltersEntity
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.ext.toFrameInterval
import com.android.app.manager.EffectNameDataSource
import com.android.app.manager.EffectSettingsMapper
import com.android.app.ui.ext.getHexValue
import com.android.app.ui.ext.toBase64
import com.dorvonix.database.dao.CompiledEffectDao
import com.dorvonix.database.mapper.CompiledEffectMapper
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * One instance is shared across the app, so precompiledEffectsCache is loaded once and then reused
 * by every caller of getSourceEffect.
 */
@Singleton
class EffectDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deviceLocalDataSource: Lazy<DeviceLocalDataSource>,
    private val layoutDataSource: Lazy<LayoutDataSource>,
    private val fileDataSource: FileDataSource,
    private val compiledEffectDao: CompiledEffectDao,
    private val compiledEffectMapper: CompiledEffectMapper,
    private val effectSettingsMapper: EffectSettingsMapper,
    private val effectSourceParamsMapper: EffectSourceParamsMapper,
    private val customEffectMapper: CustomEffectMapper,
    private val effectNameDataSource: EffectNameDataSource
) : EffectDataSource {

    companion object {
        private const val TAG = "EffectDS"
    }

    /**
     * Stays null until getSourceEffect misses on every file lookup. It is then filled once with
     * precompiled effects keyed by lowercase UUID, and nothing in this class clears it.
     */
    private var precompiledEffectsCache: Map<String, GenericEffectEntity>? = null

    /**
     * Reads the layout's rows first and deletes them one at a time. It returns the mapped rows as
     * they were before deletion, so the caller gets exactly what was removed. A layout with no
     * rows deletes nothing and returns an empty list.
     */
    override suspend fun deleteAllCompiledEffectsForLayout(layoutUUID: String): List<CompiledEffectEntity> {
        val compiledEffects = compiledEffectDao.getAllCompiledEffectsForLayout(layoutUUID)
        compiledEffects.forEach {
            compiledEffectDao.deleteCompiledEffect(it)
        }

        return compiledEffects.map { compiledEffectMapper.fromDatabase(it) }
    }

    override suspend fun deleteAllCompiledEffectsFromDB() {
        compiledEffectDao.deleteAllCompiledEffects()
    }

    override suspend fun getAllCompiledEffectsForLayout(layoutUUID: String): List<CompiledEffectEntity> {
        return compiledEffectDao.getAllCompiledEffectsForLayout(layoutUUID).map {
            compiledEffectMapper.fromDatabase(it)
        }
    }

    /**
     * Mutates effectsGallery in place and returns that same object. The cache flags, the compiled
     * UUID and, for non-native-preview entries, title, source UUID, timing, gamma, settings and
     * mic filters are all overwritten. The branches are tested in order, so an entry flagged both
     * native and custom is handled as native.
     */
    override suspend fun getCacheEffect(
        effectsGallery: GalleryEffectEntity,
        device: DorvonixDeviceEntity,
        previewLayoutUUID: String,
        deviceLayoutUUID: String
    ): GalleryEffectEntity {
        // The parsed effect may be null. The custom-effect preview rule below and the field
        // updates at the end fall back to defaults in that case.
        val effect = fileDataSource.getEffectEntity(device, effectsGallery)
        val ledProfile = device.ledProfile
        var compiledType: GalleryEffectEntity.Type
        var previewCompiledUUID: String?
        var compiledUUID: String?
        when {
            // Native effects have no parsed file to hash. Both UUIDs come from database rows
            // matched by source UUID and LED profile: the preview against the preview layout and
            // the compiled effect against the device layout, taking the first match.
            effectsGallery.isNativeEffect -> {
                compiledType = GalleryEffectEntity.Type.NATIVE_PREVIEW
                previewCompiledUUID = compiledEffectDao.getCompiledEffect(
                    sourceUUID = effectsGallery.sourceUUID,
                    ledProfile = ledProfile.value,
                    null,
                    null,
                    layoutUUID = previewLayoutUUID
                ).firstOrNull()?.uuid
                compiledUUID = compiledEffectDao.getCompiledEffect(
                    sourceUUID = effectsGallery.sourceUUID,
                    ledProfile = ledProfile.value,
                    layoutUUID = deviceLayoutUUID,
                    parametersHash = null
                ).firstOrNull()?.uuid
            }

            // Custom, downloaded, local media and the JS fallback all get their UUIDs from the
            // file data source, keyed on the parsed effect and the matching layout. Only the type
            // label differs between these branches.
            effectsGallery.isCustomEffect -> {
                compiledType = GalleryEffectEntity.Type.CUSTOM
                previewCompiledUUID = fileDataSource.getPreviewCompiledUUID(
                    parsedEffect = effect,
                    ledProfile = ledProfile,
                    previewLayoutUUID
                )
                compiledUUID = fileDataSource.getCompiledUUID(
                    device = device,
                    parsedEffect = effect,
                    ledProfile = ledProfile,
                    deviceLayoutUUID
                )
            }

            effectsGallery.isDownloadEffect -> {
                compiledType = GalleryEffectEntity.Type.DOWNLOADED
                previewCompiledUUID = fileDataSource.getPreviewCompiledUUID(
                    parsedEffect = effect,
                    ledProfile = ledProfile,
                    previewLayoutUUID
                )
                compiledUUID = fileDataSource.getCompiledUUID(
                    device = device,
                    parsedEffect = effect,
                    ledProfile = ledProfile,
                    deviceLayoutUUID
                )
            }

            effectsGallery.isLocalMediaEffect -> {
                compiledType = GalleryEffectEntity.Type.LOCAL_MEDIA
                previewCompiledUUID = fileDataSource.getPreviewCompiledUUID(
                    parsedEffect = effect,
                    ledProfile = ledProfile,
                    previewLayoutUUID
                )
                compiledUUID = fileDataSource.getCompiledUUID(
                    device = device,
                    parsedEffect = effect,
                    ledProfile = ledProfile,
                    deviceLayoutUUID
                )
            }

            else -> {
                compiledType = GalleryEffectEntity.Type.JS
                previewCompiledUUID = fileDataSource.getPreviewCompiledUUID(
                    parsedEffect = effect,
                    ledProfile = ledProfile,
                    previewLayoutUUID
                )
                compiledUUID = fileDataSource.getCompiledUUID(
                    device = device,
                    parsedEffect = effect,
                    ledProfile = ledProfile,
                    deviceLayoutUUID
                )
            }
        }

        // When compiledUUID is null the path ends in an empty name. That path is never trusted,
        // because isCompiledExist also requires compiledUUID to be non-null.
        val compileFile = context.filesDir.resolve(
            File(
                fileDataSource.createFolderCompiledEffects(),
                compiledUUID ?: ""
            )
        )
        val isCompiledPreviewExist: Boolean
        val isCompiledExist: Boolean
        if (effectsGallery.isCustomEffect) {
            // For custom effect: the preview counts as compiled when there is no source or a preview compiled UUID is known
            isCompiledPreviewExist = effect?.source == null || previewCompiledUUID != null
            // For custom effect: the compiled effect file has to exist in compiled effects folder
            isCompiledExist =
                compiledUUID != null && compileFile.exists() && compileFile.isFile
        } else {
            // For those other types of effects, the preview compiled file must exist in preview effects folder
            val previewFile = File(
                fileDataSource.getPreviewEffectsFolderPath(ledProfile),
                previewCompiledUUID ?: ""
            )
            // The preview file sits in a folder chosen by LED profile, so the same preview UUID
            // can exist for one profile and be missing for another.
            isCompiledPreviewExist = (previewCompiledUUID != null && previewFile.exists())
            // For those other types of effects: the compiled effect file must exist in compiled effects folder
            isCompiledExist =
                compiledUUID != null && compileFile.exists() && compileFile.isFile
        }

        // The cache entity records both flags together with the UUIDs, using empty strings instead
        // of nulls. For a native effect, nativeEffectId holds the gallery's source UUID.
        effectsGallery.cachedEffectEntity = CacheEffectEntity(
            previewCompiled = isCompiledPreviewExist,
            deviceCompiled = isCompiledExist,
            nativeEffectId = effectsGallery.sourceUUID,
            previewAnimationFileName = previewCompiledUUID ?: "",
            compiledUuid = compiledUUID ?: ""
        )

        // Update parameters from source
        if (effectsGallery.type != GalleryEffectEntity.Type.NATIVE_PREVIEW) {
            val title = effect?.title ?: effect?.name
            effectsGallery.title = effectNameDataSource.get(title)
            effectsGallery.sourceUUID = effect?.uniqueId ?: ""
            // Fallback chain: the effect's explicit frame interval, then its fps converted, then
            // the device's maximum frame rate converted, then 0.0. For example, an effect with
            // only fps set takes its interval from toFrameInterval of that fps.
            effectsGallery.frameInterval = effect?.frameInterval
                ?: effect?.fps.toFrameInterval()
                        ?: device.maxFrameRate.toFrameInterval()
                        ?: 0.0
            effectsGallery.ledProfile = ledProfile
            // When the parsed effect has no value, gamma defaults to 2.5, settings to an empty
            // list and mic filters to a fresh MicFiltersEntity.
            effectsGallery.gammaCorrection = effect?.gammaCorrection ?: 2.5
            effectsGallery.settings = effect?.settings.orEmpty()
            effectsGallery.micFilters = effect?.micFilters ?: MicFiltersEntity()
            effectsGallery.compiledUuid = compiledUUID ?: ""
        } else {
            effectsGallery.frameInterval = device.maxFrameRate.toFrameInterval() ?: 0.0
        }

        return effectsGallery
    }

    /**
     * Parsing and re-printing the UUID turns it into the canonical lowercase form stored in the
     * database, so "ABCD…" and "abcd…" find the same row. A string that isn't a UUID throws, is
     * logged, and yields null, just like a missing row.
     */
    override suspend fun getCompiledEffect(uuid: String): CompiledEffectEntity? {
        return try {
            val compiledEffect =
                compiledEffectDao.getCompiledEffect(UUID.fromString(uuid).toString())
                    ?: return null
            compiledEffectMapper.fromDatabase(compiledEffect)
        } catch (throwable: Throwable) {
            Timber.tag(TAG).e(throwable)
            null
        }
    }

    /**
     * Wraps a raw frame buffer as a RAW source. The bytes are Base64-encoded without line breaks,
     * the only LED profile is the device's own, and the params carry only the layout UUID. Any
     * failure is logged at debug level and returns null.
     */
    override fun getCustomEffectSource(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: RawEffectEntity
    ): EffectSourceEntity? {
        return try {
            EffectSourceEntity(
                content = Base64.encodeToString(effect.buffer, Base64.NO_WRAP),
                layoutType = null,
                ledProfiles = listOf(device.ledProfile),
                name = effect.title,
                type = "RAW",
                uuid = effect.uuid,
                category = null,
                effectParams = EffectSourceParamsEntity(layout.uuid)
            )
        } catch (throwable: Throwable) {
            Timber.tag(TAG).d(throwable)
            null
        }
    }

    /**
     * Decodes the layout UUID from the cloud effect's JSON params. It returns the first device, in
     * list order, whose layout UUID matches it case-insensitively and whose layout is
     * linear/vertical or mapped, or null if none does.
     */
    override suspend fun getDeviceForRawEffect(
        effect: CloudEffectEntity,
        allDevices: List<DorvonixDeviceEntity>
    ): DorvonixDeviceEntity? {
        val params = effect.params?.let { effectSourceParamsMapper.fromJson(it) }

        for (device in allDevices) {
            val layout = layoutDataSource.get().getLayout(device)
            if (layout.uuid.equals(params?.layoutUUID, true) &&
                (layout.isLinearOrVertical() || layout.isMapped())
            ) {
                return device
            }
        }

        return null
    }

    /**
     * Resolves a preview buffer for a UUID that may name either a compiled effect or a source
     * effect. Every failure, including a missing source, a missing preview row or an empty buffer,
     * is logged and turned into a placeholder with an empty buffer and no coordinates, so callers
     * never see an exception.
     */
    override suspend fun getEffectPreview(
        device: DorvonixDeviceEntity,
        uuid: String,
        layout: DeviceLayoutEntity
    ): EffectsGalleryModelFrameBuffer {
        return try {
            // The lookup tolerates an unknown UUID. A null row, or a row without a source UUID,
            // makes the code treat the given UUID as a source UUID.
            val storedCompiledEffect =
                compiledEffectDao.getCompiledEffect(UUID.fromString(uuid).toString())
            // Prefer the source referenced by the stored compiled effect, otherwise look up the uuid itself
            val (sourceCompiledEffect, sourceEffect) = storedCompiledEffect?.let { compiled ->
                compiled.sourceUuid?.let { sourceUuid -> compiled to getSourceEffect(sourceUuid) }
            } ?: (null to getSourceEffect(uuid))
            val source = sourceEffect
                ?: throw IllegalArgumentException("getEffectPreview >> source effect not found")

            // The preview shape combines the device layout's source with the shapes the effect
            // declares as compatible, and the preview layout is chosen from that shape.
            val targetShape =
                PreviewShapeEntity.from(layout.source, EffectShape.from(source.compatibleLayouts))
            var galleryEffect = GalleryEffectEntity(
                effectName = "",
                sourceUUID = source.uuid ?: ""
            )

            var previewLayout = layoutDataSource.get()
                .getPreviewLayout(previewShape = targetShape)
            // First attempt: a preview compiled for the same source, LED profile and preview
            // layout, and with the same parameter hash as the stored compiled effect. When several
            // rows match, the last one is used.
            val compiledEffect = compiledEffectDao.getCompiledEffect(
                sourceUUID = source.uuid ?: "",
                ledProfile = device.ledProfile.value,
                layoutUUID = previewLayout.uuid,
                parametersHash = sourceCompiledEffect?.parametersHash
            )
                .lastOrNull()
                ?: run {
                    // Second attempt: recompute the hash from the stored parameters. Color-well
                    // settings bound to a different LED profile are dropped, and all others are
                    // kept. For example, on an RGBW device a color-well setting tagged for another
                    // profile is removed before hashing. Unparseable parameters give null
                    // settings, which are still hashed.
                    val settings = try {
                        effectSettingsMapper.fromJson(
                            sourceCompiledEffect?.parameters ?: ""
                        )
                    } catch (t: Throwable) {
                        null
                    }?.filter { setting ->
                        setting.type.equals("color-well", true).not() ||
                                setting.ledProfile == null ||
                                setting.ledProfile == Led.Profile.fromString(device.ledProfile.value)
                    }
                    val hash = effectSettingsMapper.toSettingsHash(
                        settings = settings
                    )
                    compiledEffectDao.getCompiledEffect(
                        sourceUUID = source.uuid ?: "",
                        ledProfile = device.ledProfile.value,
                        layoutUUID = previewLayout.uuid,
                        parametersHash = hash
                    ).lastOrNull()
                }
                ?: source.uuid?.let { sourceUUID ->
                    galleryEffect =
                        loadLocalMediaEffect(device, layout, "$sourceUUID.json")

                    previewLayout = layoutDataSource.get()
                        .getPreviewLayout(
                            previewShape = targetShape,
                            sideSizeForSquarePreview = galleryEffect.getPreviewSizeFor(),
                        )
                    compiledEffectDao.getCompiledEffect(
                        sourceUUID = sourceUUID,
                        ledProfile = device.ledProfile.value,
                        layoutUUID = previewLayout.uuid,
                        parametersHash = null
                    ).lastOrNull()
                }

            // If all three lookups came back empty, the throw here drops into the catch block's
            // placeholder result.
            val bytes = fileDataSource.getPreviewEffectByteArray(
                effectId = compiledEffect?.uuid
                    ?: throw IllegalArgumentException("getEffectPreview >> preview effect not found"),
                ledProfile = device.ledProfile
            )

            // An empty byte array throws IllegalStateException, which the catch block turns into
            // the same placeholder.
            check(bytes.isNotEmpty()) {
                "Buffer is empty"
            }

            // Frame rate and single frame index are fixed here and do not come from the effect.
            // The item carries the loaded gallery entry only when the local-media path ran.
            EffectsGalleryModelFrameBuffer(
                item = galleryEffect,
                buffer = bytes,
                coords = previewLayout.coords,
                previewShape = targetShape,
                fps = 15.0,
                singleFrameIndex = 0.25,
            )
        } catch (throwable: Throwable) {
            Timber.tag(TAG).e(throwable, "getEffectPreview failed >> uuid=${uuid.lowercase()}")
            EffectsGalleryModelFrameBuffer(
                item = GalleryEffectEntity(
                    effectName = "",
                    isCustomEffect = false,
                    isDownloadEffect = true,
                    category = null,
                    params = effectSourceParamsMapper.fromParamsMap(null)
                ),
                buffer = ByteArray(0),
                coords = emptyList(),
                previewShape = PreviewShapeEntity.from(layout.source, EffectShape.from(null)),
                fps = 15.0,
            )
        }
    }

    /**
     * No bytes are loaded for a custom effect. The result carries only metadata, the preview shape
     * from the effect's layout type, and its conditional fps, defaulting to 15.0. The catch branch
     * builds the same object.
     */
    override suspend fun getEffectPreviewForCustomEffect(
        customEffect: EffectEntity,
        layout: DeviceLayoutEntity
    ): EffectsGalleryModelFrameBuffer {
        return try {
            val bitmap = EffectsGalleryModelFrameBuffer(
                item = GalleryEffectEntity(
                    effectName = "",
                    isCustomEffect = true,
                    isDownloadEffect = false,
                    category = customEffect.category,
                    params = effectSourceParamsMapper.fromParamsMap(customEffect.paramMap)
                ),
                buffer = ByteArray(0),
                coords = emptyList(),
                previewShape = PreviewShapeEntity.from(layout.source, EffectShape.from(customEffect.layoutType)),
                fps = customEffect.fpsConditional ?: 15.0,
            )

            bitmap
        } catch (throwable: Throwable) {
            Timber.tag(TAG).e(throwable, "getEffectPreviewForCustomEffect failed >> uuid=${customEffect.uuid?.lowercase()}")
            val bitmap = EffectsGalleryModelFrameBuffer(
                item = GalleryEffectEntity(
                    effectName = "",
                    isCustomEffect = true,
                    isDownloadEffect = false,
                    category = customEffect.category,
                    params = effectSourceParamsMapper.fromParamsMap(customEffect.paramMap)
                ),
                buffer = ByteArray(0),
                coords = emptyList(),
                previewShape = PreviewShapeEntity.from(layout.source, EffectShape.from(customEffect.layoutType)),
                fps = customEffect.fpsConditional ?: 15.0,
            )
            bitmap
        }
    }

    /**
     * Builds a JS source for upload. Layout types are resolved in this order: a non-empty
     * incompatible list excludes those types from all entries; otherwise a non-empty compatible
     * list keeps only those; otherwise every type is allowed. An empty profile list likewise means
     * all LED profiles.
     */
    override fun getEffectSource(effect: EffectEntity): EffectSourceEntity {
        val targetTypes = effect.incompatibleLayouts?.takeIf { it.isNotEmpty() }?.let { typeArray ->
            EffectLayoutType.entries.filter { !typeArray.contains(it.type) }
        } ?: effect.compatibleLayouts?.takeIf { it.isNotEmpty() }?.let { typeArray ->
            EffectLayoutType.entries.filter { typeArray.contains(it.type) }
        } ?: EffectLayoutType.entries.toList()
        val targetProfiles =
            effect.compatibleProfiles
                ?.takeIf { profileArray -> profileArray.isNotEmpty() }
                ?: Led.Profile.entries.toList()
        // This changes the effect's own setting objects: every default string value is cleared
        // except on the parameter named "text". The changed list is then wrapped as the source
        // params.
        val params = effect.settings?.let { settings ->
            settings
                .onEach { param ->
                    param.defaultStringValue = if (param.paramName == "text") {
                        param.defaultStringValue
                    } else {
                        null
                    }
                }
                .let { parameters -> EffectSourceParamsEntity(settings = parameters) }
        }

        val settings = params?.settings?.let { setting ->
            effectSettingsMapper.toJson(
                entity = setting
            )
        }

        // Each "var settings = [ … ];" declaration in the script (bracket content without a
        // semicolon) is replaced by the serialized settings, or by [] when there are none.
        // escapeReplacement keeps $ and \ in the JSON from being read as group references. The
        // escaped newlines in the template come out as two plain line breaks. A null script gives
        // null content.
        val encodedParams = effect.source
            ?.replace(
                Regex("var settings[\\s]*=[\\s]*\\[[^;]*\\];"),
                "var settings = ${Regex.escapeReplacement(settings?.ifEmpty { "[]" } ?: "[]")};\\\n\\\n"
            )
            ?.toBase64()

        return EffectSourceEntity(
            content = encodedParams,
            layoutType = targetTypes,
            ledProfiles = targetProfiles,
            name = effect.title,
            type = "JS",
            uuid = effect.uniqueId,
            category = effect.category,
            effectParams = params
        )
    }

    /**
     * Uses the same layout-type and profile resolution as getEffectSource. The content must
     * already be Base64 and is passed through unchanged. Any failure is logged and returns null.
     */
    override fun getLocalMediaEffectSource(
        effectEntity: EffectEntity,
        contentBase64: String
    ): EffectSourceEntity? {
        return try {
            val targetTypes = effectEntity.incompatibleLayouts?.takeIf { it.isNotEmpty() }?.let { typeArray ->
                EffectLayoutType.entries.filter { !typeArray.contains(it.type) }
            } ?: effectEntity.compatibleLayouts?.takeIf { it.isNotEmpty() }?.let { typeArray ->
                EffectLayoutType.entries.filter { typeArray.contains(it.type) }
            } ?: EffectLayoutType.entries.toList()
            val targetProfiles =
                effectEntity.compatibleProfiles
                    ?.takeIf { profileArray -> profileArray.isNotEmpty() }
                    ?: Led.Profile.entries.toList()

            EffectSourceEntity(
                content = contentBase64,
                layoutType = targetTypes,
                ledProfiles = targetProfiles,
                name = effectEntity.title,
                type = "MEDIA",
                uuid = effectEntity.uniqueId,
                effectParams = effectSourceParamsMapper.fromParamsMap(effectEntity.paramMap),
                category = effectEntity.category,
                effectTags = effectEntity.tagList
            )
        } catch (t: Throwable) {
            Timber.tag(TAG).e(t)
            null
        }
    }

    /**
     * Serializes a native pattern effect after copying it and turning every palette color into its
     * hex form, with the RGBW flag taken from each palette's LED profile. A null palette list
     * becomes an empty one, and null color lists stay null. The JSON is Base64-encoded, and
     * failures are logged at debug level and return null.
     */
    override fun getNativeEffectSource(effect: CustomEffectEntity): EffectSourceEntity? {
        return try {
            val params = effect.copy(patterns = effect.patterns.map { pattern ->
                pattern.copy(palettes = (pattern.palettes?.map { palette ->
                    palette.copy(colors = palette.colors?.map { color ->
                        color.copy(color = color.getHexValue(palette.ledProfile == Led.Profile.RGBW))
                    })
                } ?: listOf()).toMutableList())
            }.toMutableList())

            val encodedParams =
                customEffectMapper.toJson(
                    entity = params
                ).toBase64()

            EffectSourceEntity(
                content = encodedParams,
                layoutType = null,
                ledProfiles = params.compatibleProfiles,
                name = params.name,
                type = "NATIVE",
                uuid = params.uuid.orEmpty(),
                category = null,
                effectParams = null
            )
        } catch (throwable: Throwable) {
            Timber.tag(TAG).d(throwable)
            null
        }
    }

    /**
     * Search order: the precompiled cache by lowercase key, then native, custom, downloaded and
     * local media files using the UUID exactly as given. The first hit wins. Loading precompiled
     * effects happens only when the cache is still null, so after the first full miss later misses
     * return null without touching the disk again.
     */
    override fun getSourceEffect(sourceUUID: String): GenericEffectEntity? {
        precompiledEffectsCache?.get(
            sourceUUID.lowercase()
        )?.let {
            return it
        }

        fileDataSource.getNativeEffect(sourceUUID)?.let {
            return GenericEffectEntity.from(it)
        }

        fileDataSource.getCustomEffect(sourceUUID)?.let {
            return GenericEffectEntity.from(it)
        }


        fileDataSource.getDownloadedEffect(sourceUUID)?.let {
            return GenericEffectEntity.from(it)
        }

        fileDataSource.getLocalMediaEffect(sourceUUID)?.let {
            return GenericEffectEntity.from(it)
        }

        if (precompiledEffectsCache != null) {
            return null
        }

        // Entries with null or empty UUIDs are dropped. If two precompiled effects share a UUID
        // ignoring case, the later one replaces the earlier in the map.
        precompiledEffectsCache = fileDataSource.getPrecompiledEffects()
            .map { GenericEffectEntity.from(it) }
            .filter { entity -> entity.uuid.isNullOrEmpty().not() }
            .associateBy { it.uuid!!.lowercase() }

        // Search again on newly updated cache
        return precompiledEffectsCache?.get(
            sourceUUID.lowercase()
        )
    }

    /**
     * Loads the effect for this device from the named file and sizes a preview layout to the
     * effect's shape. getCacheEffect then fills in its compiled state, and its return value can be
     * ignored because it updates this same object.
     */
    override suspend fun loadLocalMediaEffect(device: DorvonixDeviceEntity, layout: DeviceLayoutEntity, fileName: String): GalleryEffectEntity {
        val effect = fileDataSource.loadLocalMediaEffectForDevice(device, fileName)
        val previewLayout = layoutDataSource.get()
            .getPreviewLayout(
                previewShape = PreviewShapeEntity.from(layout.source, effect.effectShape),
                sideSizeForSquarePreview = effect.getPreviewSizeFor()
            )

        getCacheEffect(
            effectsGallery = effect,
            device = device,
            previewLayoutUUID = previewLayout.uuid,
            deviceLayoutUUID = layout.uuid
        )

        return effect
    }

    /**
     * Maps the entity to its database row and updates it. Whether a missing row is inserted
     * depends on the DAO.
     */
    override suspend fun updateCompiledEffect(effect: CompiledEffectEntity) {
        val compiledEffectDB = compiledEffectMapper.toDatabase(effect)
        compiledEffectDao.updateCompiledEffect(compiledEffectDB)
    }
}
