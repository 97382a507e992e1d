/*
 * Serves gallery effects for devices by coordinating a device-local effect store, effect files,
 * effect compilation and caching, favorites in preferences, and the cloud repository. Gallery
 * reads fill the device-local store from files the first time a device and layout pair has no
 * effects, and answer from that store afterwards. Adding an effect stores it on the chosen device
 * and then reloads it by name for every other known device whose installation passes a
 * compatibility check. The selected filter tab, the effect being edited and a cached device are
 * held in fields of this singleton. Many calls catch failures, log them under TAG and return null,
 * an empty list or false.
 */
package com.android.app.repository

import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.EffectDataSource
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.LogLocalDataSource
import com.android.app.datasource.PreferencesDataSource
import com.android.app.entity.CloudEffectEntity
import com.android.app.entity.CompiledEffectEntity
import com.android.app.entity.DetailModel
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.EditEffectModel
import com.android.app.entity.EffectSourceEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.Led
import com.android.app.entity.MigrationType
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.RawEffectEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CompiledEffectFilter
import com.android.app.entity.effect.EffectImportEditBundleEntity
import com.android.app.entity.effect.EffectType
import com.android.app.entity.effect.EvictType
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.layout.DecimationType
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.ext.toFps
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class EffectsRepositoryImpl @Inject constructor(
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val cloudRepository: CloudRepository,
    private val layoutRepository: LayoutRepository,
    private val effectDataSource: EffectDataSource,
    private val fileDataSource: FileDataSource,
    private val preferencesDataSource: PreferencesDataSource,
    private val logLocalDataSource: LogLocalDataSource,
    private val deviceRepository: DeviceRepository,
    private val installationRepository: InstallationRepository,
) : EffectsRepository {
    /**
     * Held only in memory; UNDEFINED has no branch in isEffectIn, so until a tab is chosen that
     * method returns false for every effect.
     */
    private var selectedGalleryFilterTab: CompiledEffectFilter = CompiledEffectFilter.UNDEFINED

    override fun getSelectedGalleryFilterTab(): CompiledEffectFilter = selectedGalleryFilterTab

    override fun setSelectedGalleryFilterTab(filter: CompiledEffectFilter) {
        selectedGalleryFilterTab = filter
    }

    /**
     * Compared by isDeviceCacheValid and set back to null by invalidateCache with EvictType.ALL.
     */
    private var deviceCache: DorvonixDeviceEntity? = null

    /**
     * Draft written by saveEditedEffect, read by getEditedEffect and cleared by
     * deleteEditedEffect; it lives only as long as this instance.
     */
    private var inMemoryEditEffect: EditEffectModel? = null

    /**
     * The plain ART tab takes pixel art that is art or custom and is not in any sized tab, while
     * sized tabs match on their tag text alone without checking isPixelArt. For example, a pixel
     * art effect tagged "16x16" lands in ART16x16 and not in ART. The recursion calls only sized
     * filters, which return directly, so it is one level deep.
     */
    private fun doesEffectBelongToArtTab(filter: CompiledEffectFilter, effect: GalleryEffectEntity): Boolean = when (filter) {
        CompiledEffectFilter.ART -> effect.isPixelArt && (effect.isArt || effect.isCustom) &&
                !doesEffectBelongToArtTab(CompiledEffectFilter.ART8x8, effect) &&
                !doesEffectBelongToArtTab(CompiledEffectFilter.ART16x16, effect) &&
                !doesEffectBelongToArtTab(CompiledEffectFilter.ART24x24, effect) &&
                !doesEffectBelongToArtTab(CompiledEffectFilter.ART32x32, effect)
        CompiledEffectFilter.ART8x8 -> effect.tags.contains("8x8")
        CompiledEffectFilter.ART16x16 -> effect.tags.contains("16x16")
        CompiledEffectFilter.ART24x24 -> effect.tags.contains("24x24")
        CompiledEffectFilter.ART32x32 -> effect.tags.contains("32x32")
        else -> false
    }

    /**
     * Either flag is enough to list an effect under My Effects.
     */
    private fun doesEffectBelongToMyEffectsTab(effect: GalleryEffectEntity): Boolean = effect.isCustomEffect || effect.isCustom

    /**
     * A missing effect entity is turned into an exception so that both that case and any parse
     * failure share one path: log the message, return null.
     */
    private fun getEffectSource(device: DorvonixDeviceEntity, effect: GalleryEffectEntity): EffectSourceEntity? = try {
        fileDataSource.getEffectEntity(device, effect)?.let { effectEntity ->
            effectDataSource.getEffectSource(effectEntity)
        } ?: throw IllegalArgumentException("Cannot parse effect")
    } catch (e: Throwable) {
        logLocalDataSource.tag(TAG).e("getEffectSource: ${e.message}")
        null
    }

    public override suspend fun addEffectToGallery(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: GalleryEffectEntity
    ) {
        // The origin device gets the effect first and unconditionally, so it keeps the effect even
        // if copying to other devices fails.
        deviceLocalDataSource.addEffect(device, effect)
        // A custom effect without source stays on the origin device only.
        if (effect.type == GalleryEffectEntity.Type.CUSTOM && !effect.hasSource) {
            return
        }
        // Reassigned for each target device inside the loop below.
        var isCompatible: Boolean
        deviceLocalDataSource.getDevices()
            .filterNot { it == device.uuid }
            .mapNotNull { uuid -> installationRepository.getObject(uuid) }
            .forEach { target ->
                isCompatible = if (effect.type != GalleryEffectEntity.Type.NATIVE_PREVIEW) {
                    // Check the effect script properties for other types
                    val effectEntity = fileDataSource.getEffectEntity(device, effect)
                    // The script is read from the origin device's files and checked against the
                    // target; if it cannot be read, the target counts as incompatible.
                    effectEntity != null && fileDataSource.isCompatibleEffect(target, effectEntity)
                } else {
                    // Native effects are compatible when every preview pattern supports the target's LED profile
                    effect.glPreview?.patterns?.find { it.supportedLedProfiles.contains(target.ledProfile).not() } == null
                }
                // For native previews a null preview or a null pattern list makes find return
                // null, which counts as compatible.
                if (isCompatible) {
                    // The effect is reloaded by name for the target so its cache is built against
                    // the target's own layouts; local media is the exception and is loaded with
                    // the origin's layout parameter.
                    val newEffect = when (effect.type) {
                        GalleryEffectEntity.Type.JS -> loadJsEffect(target, effect.effectName)
                        GalleryEffectEntity.Type.DOWNLOADED -> loadDownloadedEffect(target, effect.effectName)
                        GalleryEffectEntity.Type.CUSTOM -> loadCustomEffect(target, effect.effectName)
                        GalleryEffectEntity.Type.NATIVE_PREVIEW -> loadNativeEffect(target, effect.effectName)
                        GalleryEffectEntity.Type.LOCAL_MEDIA -> loadLocalMediaEffect(target, layout, effect.effectName)
                    }
                    deviceLocalDataSource.addEffect(target, newEffect)
                }
            }
    }

    public override suspend fun deleteEditedEffect() {
        inMemoryEditEffect = null
    }

    /**
     * Deletes the compiled effect records for the layout, then passes their uuids to the file
     * source to delete matching files. If the record deletion throws, no files are touched; the
     * failure is logged under the name deleteEffectsOnDeviceRemoved and swallowed.
     */
    public override suspend fun deleteEffectsForLayout(layoutUUID: String) {
        runCatching {
            effectDataSource.deleteAllCompiledEffectsForLayout(layoutUUID)
                .map {
                    it.uuid
                }.let { compiledUuids ->
                    fileDataSource.deleteEffectsForChanges(compiledUuids, layoutUUID)
                }
        }.onFailure { e ->
            logLocalDataSource.tag(TAG).e("deleteEffectsOnDeviceRemoved: ${e.message}")
        }
    }

    public override suspend fun getCompiledEffect(uuid: String): CompiledEffectEntity? = effectDataSource.getCompiledEffect(uuid)

    /**
     * Returns null on failure; the log holds only the uuid, not the exception.
     */
    public override suspend fun getCompiledEffectByteArray(uuid: String): ByteArray? = runCatching {
        fileDataSource.getCompiledEffectByteArray(uuid)
    }.onFailure { e ->
        logLocalDataSource.tag(TAG).e("getCompiledEffectByteArray failed: uuid=$uuid")
    }.getOrNull()

    /**
     * A failure returns an empty list, which callers cannot tell apart from a device with no
     * custom effects.
     */
    public override suspend fun getCustomEffects(device: DorvonixDeviceEntity): List<EffectEntity> = runCatching {
        fileDataSource.getCustomEffects(device)
    }.onFailure { e ->
        logLocalDataSource.tag(TAG).e("getCustomEffects: ${e.message}")
    }.getOrDefault(emptyList())

    /**
     * The file read is moved to the IO dispatcher; any failure yields null.
     */
    public override suspend fun getDetailModel(device: DorvonixDeviceEntity, decimationType: DecimationType?): DetailModel? = runCatching {
        withContext(Dispatchers.IO) {
            fileDataSource.getDetailModel(device, decimationType)
        }
    }.onFailure { e ->
        logLocalDataSource.tag(TAG).e("getDetailModel: ${e.message}")
    }.getOrNull()

    /**
     * All devices are fetched and the effect data source picks the one matching the raw effect.
     */
    public override suspend fun getDeviceForRawEffect(effect: CloudEffectEntity): DorvonixDeviceEntity? = runCatching {
        val devices = deviceRepository.getAllDevices()
        effectDataSource.getDeviceForRawEffect(effect, devices)
    }.onFailure { e ->
        logLocalDataSource.tag(TAG).e("getDeviceForRawEffect failed with e:$e")
    }.getOrNull()

    public override suspend fun getEditedEffect(): EditEffectModel? = inMemoryEditEffect

    /**
     * Resolves the uuid against source-less custom effects, first by compiledUuid and then by
     * uniqueId, both compared in lower case; if neither matches, the general preview is built from
     * the device layout. For example, "AB12" matches a compiledUuid of "ab12". Because
     * getCustomEffects returns an empty list on failure, a read error also ends in the general
     * preview.
     */
    public override suspend fun getEffectPreview(device: DorvonixDeviceEntity, uuid: String): EffectsGalleryModelFrameBuffer {
        val deviceLayout = layoutRepository.getDeviceLayout(device)
        // associateBy keeps the last entry when two effects share a compiledUuid.
        var customEffectFound = getCustomEffects(device)
            .filter { it.source.isNullOrEmpty() }
            .filter { it.compiledUuid.isNullOrEmpty().not() }
            .associateBy { it.compiledUuid!!.lowercase() }[uuid.lowercase()]
        if (customEffectFound == null) {
            // The custom effects are read again for the second lookup, this time keyed by
            // uniqueId.
            customEffectFound = getCustomEffects(device)
                .filter { it.source.isNullOrEmpty() }
                .filter { it.uniqueId.isNullOrEmpty().not() }
                .associateBy { it.uniqueId!!.lowercase() }[uuid.lowercase()]
        }
        if (customEffectFound == null) {
            return effectDataSource.getEffectPreview(device, uuid, deviceLayout)
        }
        return effectDataSource.getEffectPreviewForCustomEffect(customEffectFound, deviceLayout)
    }

    public override suspend fun getLocalMediaBundleForEdit(entityName: String): EffectImportEditBundleEntity? = fileDataSource.getLocalMediaBundleForEdit(entityName)

    override fun getNativeEffectJson(uuid: String): String = fileDataSource.getNativeEffectJson(uuid)

    /**
     * First builds the cache for each passed effect that is not initialized. For each one it
     * derives the preview shape from the device layout source and the effect shape, gets a preview
     * layout of the effect's preview size, and writes the cache result back to the device store.
     * It then re-reads the device's stored effects and returns those still needing compilation.
     */
    public override suspend fun getUncompiledEffectsForDevice(
        device: DorvonixDeviceEntity,
        uncompiledEffects: List<GalleryEffectEntity>,
        compileEffect: Boolean
    ): List<GalleryEffectEntity> {
        val deviceLayout = layoutRepository.getDeviceLayout(device)
        logLocalDataSource.tag(TAG).d("TEST_GALLERY_COMPILE >> getUncompiled - loadedEffects: ${uncompiledEffects.size}")
        logLocalDataSource.tag(TAG).d("TEST_PERF >> getUncompiled - START:${System.currentTimeMillis()}")
        uncompiledEffects
            .filter { it.isNotInitialized() }
            .forEach { effect ->
                logLocalDataSource.tag(TAG).d("TEST_PERF >> getUncompiled - effect:${effect.effectName} has to be initialized:${System.currentTimeMillis()}")
                val shape = PreviewShapeEntity.from(deviceLayout.source, effect.effectShape)
                val previewSize = effect.getPreviewSizeFor()
                val previewLayout = layoutRepository.getPreviewLayout(shape, previewSize)
                effectDataSource.getCacheEffect(effect, device, previewLayout.uuid, deviceLayout.uuid).also { updated ->
                    deviceLocalDataSource.updateEffect(device, updated)
                    logLocalDataSource.tag(TAG).d(
                        "TEST_PERF -> ${updated.effectName} preview:${updated.cachedEffectEntity.previewCompiled} effect:${updated.cachedEffectEntity.deviceCompiled}"
                    )
                }
            }
        // The result is drawn from every stored effect of the device, not only from the list
        // passed in.
        val deviceEffects = deviceLocalDataSource.get(device).effects
        val uncompiledEffectsList = deviceEffects.filter {
            // Without compileEffect an effect is kept when it lacks a compiled preview; with
            // compileEffect it is kept unless both its device and preview compilations are done.
            // For example, previewCompiled true and deviceCompiled false is kept only when
            // compileEffect is true.
            !(if (!compileEffect) it.cachedEffectEntity.previewCompiled else it.cachedEffectEntity.deviceCompiled && it.cachedEffectEntity.previewCompiled)
        }
        logLocalDataSource.tag(TAG).d("TEST_PERF >> getUncompiled - END:${System.currentTimeMillis()}")
        return uncompiledEffectsList
    }

    /**
     * ALL drops deviceCache.
     */
    public override fun invalidateCache(type: EvictType) {
        when (type) {
            EvictType.ALL -> {
                deviceCache = null
            }
            EvictType.BUFFERS -> {
            }
        }
    }

    /**
     * Returns whatever the device store reports for removing the device.
     */
    public override suspend fun invalidateEffectsForDevice(device: DorvonixDeviceEntity): Boolean =
        deviceLocalDataSource.removeDevice(device)

    /**
     * Requires both equality and matching uuid; a null cache always gives false.
     */
    public override fun isDeviceCacheValid(device: DorvonixDeviceEntity): Boolean = device == deviceCache && device.uuid == deviceCache?.uuid

    /**
     * ALL excludes art and pixel art, so those appear only under the art tabs. FAVORITES, AMBIENCE
     * and MY_EFFECTS each test the effect on its own, so one effect can belong to several tabs.
     */
    public override fun isEffectIn(filter: CompiledEffectFilter, effect: GalleryEffectEntity): Boolean = when (filter) {
        CompiledEffectFilter.ALL -> !effect.isArt && !effect.isPixelArt
        CompiledEffectFilter.FAVORITES -> preferencesDataSource.getFavoritesNames().any {
            // Only the last path segment is compared, ignoring case: a file at "/a/b/Fire.js"
            // matches a saved name "fire.js". scriptName is used when file is null.
            it.equals(File(effect.file?.toString() ?: effect.scriptName.toString()).name, true)
        }
        // Matches the tag "ambience" exactly as the lower-cased enum name.
        CompiledEffectFilter.AMBIENCE -> effect.tags.contains(CompiledEffectFilter.AMBIENCE.name.lowercase())
        CompiledEffectFilter.MY_EFFECTS -> doesEffectBelongToMyEffectsTab(effect)
        CompiledEffectFilter.ART,
        CompiledEffectFilter.ART8x8,
        CompiledEffectFilter.ART16x16,
        CompiledEffectFilter.ART24x24,
        CompiledEffectFilter.ART32x32 -> doesEffectBelongToArtTab(filter, effect)
        else -> false
    }

    /**
     * True when no stored effect of the device matches any favorite name by file name, ignoring
     * case. The favorite names are fetched again for each effect checked.
     */
    public override fun isFavoritesEmpty(device: DorvonixDeviceEntity): Boolean = deviceLocalDataSource.get(device).effects.find { effect ->
        preferencesDataSource.getFavoritesNames().any { it.equals(File(effect.file?.toString() ?: effect.scriptName.toString()).name, true) }
    } == null

    /**
     * Builds a frame buffer for a gallery animation from the preview layout coordinates and the
     * stored preview frames for the LED profile. It copies the cached compiledUuid onto the passed
     * effect, so the caller's object changes. Any failure is logged and null is returned.
     */
    public override suspend fun loadAnimation(
        layoutSource: String?,
        effect: GalleryEffectEntity,
        ledProfile: Led.Profile
    ): EffectsGalleryModelFrameBuffer? = runCatching {
        val shape = PreviewShapeEntity.from(layoutSource, effect.effectShape)
        val deviceLayout = layoutRepository.getPreviewLayout(
            previewShape = shape,
            sideSizeForSquarePreview = effect.getPreviewSizeFor()
        )
        effect.compiledUuid = effect.cachedEffectEntity.compiledUuid
        // A custom effect without source gets an empty buffer instead of a file read.
        val previewByteArray = if (effect.isCustomEffect && !effect.hasSource) {
            ByteArray(0)
        } else {
            fileDataSource.getPreviewEffectByteArray(effect.cachedEffectEntity.previewAnimationFileName, ledProfile)
        }
        // fps falls back to 15.0 when frameInterval is zero or negative, or when toFps returns
        // null.
        EffectsGalleryModelFrameBuffer(
            item = effect,
            buffer = previewByteArray,
            coords = deviceLayout.coords,
            previewShape = PreviewShapeEntity.from(layoutSource, effect.effectShape),
            fps = if (effect.frameInterval > 0) effect.frameInterval.toFps() ?: 15.0 else 15.0
        )
    }.onFailure { e ->
        logLocalDataSource.tag(TAG).e(e.localizedMessage ?: "")
    }.getOrNull()

    /**
     * Loads the custom effect from the device's files, runs getCacheEffect against the device and
     * preview layouts, then returns the entity as loaded.
     */
    public override suspend fun loadCustomEffect(device: DorvonixDeviceEntity, fileName: String): GalleryEffectEntity {
        val loadedEffect = fileDataSource.loadCustomEffectForDevice(device, fileName)
        layoutRepository.getDeviceLayout(device).let { deviceLayout ->
            layoutRepository.getPreviewLayout(PreviewShapeEntity.from(deviceLayout.source, loadedEffect.effectShape), loadedEffect.getPreviewSizeFor()).let { previewLayout ->
                effectDataSource.getCacheEffect(loadedEffect, device, previewLayout.uuid, deviceLayout.uuid)
            }
        }
        return loadedEffect
    }

    /**
     * Same flow as loadCustomEffect, reading from the downloaded effects of the device.
     */
    public override suspend fun loadDownloadedEffect(device: DorvonixDeviceEntity, fileName: String): GalleryEffectEntity {
        val loadedEffect = fileDataSource.loadDownloadedEffectForDevice(device, fileName)
        layoutRepository.getDeviceLayout(device).let { deviceLayout ->
            layoutRepository.getPreviewLayout(PreviewShapeEntity.from(deviceLayout.source, loadedEffect.effectShape), loadedEffect.getPreviewSizeFor()).let { previewLayout ->
                effectDataSource.getCacheEffect(loadedEffect, device, previewLayout.uuid, deviceLayout.uuid)
            }
        }
        return loadedEffect
    }

    /**
     * Files are read only when the store has no effects for this device and layout; after that the
     * store is returned as is. Failures give an empty list.
     */
    public override suspend fun loadEffectsGallery(device: DorvonixDeviceEntity): List<GalleryEffectEntity> = runCatching {
        val deviceLayout = layoutRepository.getDeviceLayout(device)
        if (deviceLocalDataSource.get(device, deviceLayout).effects.isEmpty()) {
            val effects = fileDataSource.loadGalleryEffectsForDevice(device, deviceLayout)
            deviceLocalDataSource.addEffects(device, effects.toMutableList())
        }
        deviceLocalDataSource.get(device, deviceLayout).effects
    }.onFailure { e ->
        logLocalDataSource.tag(TAG).e(
            "loadEffectsGallery: ${e.message}\n${e.stackTraceToString()}"
        )
    }.getOrDefault(emptyList())

    /**
     * Same as loadEffectsGallery, but the caller supplies the layout instead of it being looked
     * up.
     */
    public override suspend fun loadEffectsGalleryByDeviceAndLayout(
        device: DorvonixDeviceEntity,
        deviceLayout: DeviceLayoutEntity
    ): List<GalleryEffectEntity> = runCatching {
        if (deviceLocalDataSource.get(device, deviceLayout).effects.isEmpty()) {
            val effects = fileDataSource.loadGalleryEffectsForDevice(device, deviceLayout)
            deviceLocalDataSource.addEffects(device, effects.toMutableList())
        }
        deviceLocalDataSource.get(device, deviceLayout).effects
    }.onFailure { e ->
        logLocalDataSource.tag(TAG).e(
            "loadEffectsGallery: ${e.message}\n${e.stackTraceToString()}"
        )
    }.getOrDefault(emptyList())

    /**
     * The file read takes only the file name; the device is used for the layouts passed to
     * getCacheEffect.
     */
    public override suspend fun loadJsEffect(device: DorvonixDeviceEntity, fileName: String): GalleryEffectEntity {
        val loadedEffect = fileDataSource.loadJsEffect(fileName)
        layoutRepository.getDeviceLayout(device).let { deviceLayout ->
            layoutRepository.getPreviewLayout(PreviewShapeEntity.from(deviceLayout.source, loadedEffect.effectShape), loadedEffect.getPreviewSizeFor()).let { previewLayout ->
                effectDataSource.getCacheEffect(loadedEffect, device, previewLayout.uuid, deviceLayout.uuid)
            }
        }
        return loadedEffect
    }

    /**
     * Delegated entirely to the effect data source, which receives the caller's layout.
     */
    public override suspend fun loadLocalMediaEffect(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        fileName: String
    ): GalleryEffectEntity = effectDataSource.loadLocalMediaEffect(device, layout, fileName)

    /**
     * Same flow as loadCustomEffect, reading the native effect for the device.
     */
    public override suspend fun loadNativeEffect(
        device: DorvonixDeviceEntity,
        fileName: String
    ): GalleryEffectEntity {
        val loadedEffect = fileDataSource.loadNativeEffectForDevice(device, fileName)
        layoutRepository.getDeviceLayout(device).let { deviceLayout ->
            layoutRepository.getPreviewLayout(PreviewShapeEntity.from(deviceLayout.source, loadedEffect.effectShape), loadedEffect.getPreviewSizeFor()).let { previewLayout ->
                effectDataSource.getCacheEffect(loadedEffect, device, previewLayout.uuid, deviceLayout.uuid)
            }
        }
        return loadedEffect
    }

    /**
     * Delegates the migration to the file source.
     */
    public override suspend fun migrateEffects(migration: MigrationType) {
        fileDataSource.migrateEffects(migration)
    }

    /**
     * The effect is removed from the device store before the file source is asked. That boolean is
     * returned. When it is true and the effect is custom or local media, the cloud source is
     * deleted by sourceUUID; a failed cloud delete is only logged and does not change the result.
     */
    public override suspend fun removeEffectFromGallery(device: DorvonixDeviceEntity, effect: GalleryEffectEntity): Boolean {
        deviceLocalDataSource.removeEffect(device, effect)
        return fileDataSource.removeEffect(effect).also { isEffectRemovedFromCloud ->
            if (isEffectRemovedFromCloud && (effect.isCustomEffect || effect.isLocalMediaEffect)) {
                val isSourceRemovedFromCloud = cloudRepository.deleteSourceEffect(effect.sourceUUID)
                if (!isSourceRemovedFromCloud) {
                    logLocalDataSource.tag(TAG).e("removeEffectFromGallery: failure while deleting source effect from the cloud")
                }
            }
        }
    }

    /**
     * Replaces any draft held before.
     */
    public override suspend fun saveEditedEffect(editEffect: EditEffectModel) {
        inMemoryEditEffect = editEffect
    }

    /**
     * Saving the media comes first and throws when it returns no file name. When edit is true the
     * method stops there. Otherwise the saved media is loaded as a local media effect and added
     * through addEffectToGallery, which also copies it to compatible devices.
     */
    public override suspend fun saveGIFEffect(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: EffectEntity,
        edit: Boolean
    ) {
        val fileName = fileDataSource.saveMedia(effect)
            ?: throw IllegalStateException("Error while saving effect ${effect.name}.")
        if (edit) return
        val gif = fileDataSource.loadLocalMediaEffectForDevice(device, fileName)
        addEffectToGallery(device, layout, gif)
    }

    /**
     * A null source or a thrown send both give false.
     */
    public override suspend fun sendCustomEffectToCloud(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: RawEffectEntity
    ): Boolean {
        return effectDataSource.getCustomEffectSource(device, layout, effect)
            ?.let { source ->
                runCatching { cloudRepository.sendEffectSource(source) }.getOrElse { false }
            } ?: false
    }

    /**
     * The source comes from getEffectSource, which has already logged any parse failure before
     * returning null.
     */
    public override suspend fun sendEffectToCloud(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity
    ): Boolean {
        return getEffectSource(device = device, effect = effect)
            ?.let { effectSource ->
                runCatching {
                    cloudRepository.sendEffectSource(effectSource)
                }.getOrElse { false }
            } ?: false
    }

    /**
     * Unlike the other senders, this one passes true as the second argument to sendEffectSource.
     */
    public override suspend fun sendLocalMediaEffectToCloud(
        effectEntity: EffectEntity,
        contentBase64: String
    ): Boolean {
        return effectDataSource.getLocalMediaEffectSource(effectEntity, contentBase64)
            ?.let { source ->
                runCatching { cloudRepository.sendEffectSource(source, true) }.getOrElse { false }
            } ?: false
    }

    /**
     * A null native source or a thrown send gives false.
     */
    public override suspend fun sendNativeEffectToCloud(
        effect: CustomEffectEntity
    ): Boolean {
        return effectDataSource.getNativeEffectSource(effect)
            ?.let { source ->
                runCatching { cloudRepository.sendEffectSource(source) }.getOrElse { false }
            } ?: false
    }

    /**
     * Delegates the copy from assets to the file source.
     */
    public override suspend fun syncEffectsFromAssets(
        assetsOrigin: String,
        effectType: EffectType,
        destinationDir: String,
        sourceDestinationDir: String?
    ) {
        fileDataSource.syncEffectsFromAssets(assetsOrigin, effectType, destinationDir, sourceDestinationDir)
    }

    /**
     * Changes the stored favorite names that isEffectIn and isFavoritesEmpty compare against.
     */
    public override suspend fun toggleFavorite(effect: GalleryEffectEntity) {
        preferencesDataSource.toggleFavorites(effect)
    }

    /**
     * Writes the entity to the device store and returns the same instance.
     */
    public override fun updateEffectCache(
        device: DorvonixDeviceEntity,
        cacheEffectEntity: GalleryEffectEntity,
        recompile: Boolean
    ): GalleryEffectEntity {
        deviceLocalDataSource.updateEffect(device, cacheEffectEntity)
        return cacheEffectEntity
    }

    /**
     * Delegates to the device store, passing the device with the effect.
     */
    public override suspend fun updateEffectForAllDevices(device: DorvonixDeviceEntity, effect: GalleryEffectEntity) {
        deviceLocalDataSource.updateEffectForAllDevices(device, effect)
    }

    /**
     * Writes the effect to the device store for this device.
     */
    public override suspend fun updateEffectInGallery(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        recompile: Boolean
    ) {
        deviceLocalDataSource.updateEffect(device, effect)
    }

    /**
     * Tag used for every log call in this repository.
     */
    companion object {
        private const val TAG = "EffectsRepo"
    }
}
