/*
 * Keeps a per-device gallery of lighting effects, works out whether each effect already has a
 * compiled preview animation and a compiled device animation, builds preview buffers for display,
 * and sends effect sources to a cloud repository. Three pieces of state are shared by every
 * method. deviceCache is the last device a gallery was built for. devicesDataModels maps a device
 * uuid to the layout uuid and effect list built for it. bufferCache maps a script name to a ready
 * preview model. devicesDataModels is filled by loadCache or loadEffectsGallery, and most
 * per-device methods do nothing for a device that is not in it. getCacheEffect writes
 * cachedEffectEntity on a model, and loadAnimation later reads that entity to choose the preview
 * file and the compiled uuid.
 */
package com.brilalia.com.data.repository

import android.content.Context
import android.util.Size
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.core.Constants
import com.dorvonix.core.manager.getLocalizedName
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.extension.getCompatibleProfiles
import com.dorvonix.extension.toBase64
import com.dorvonix.extension.toSettingsHash
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.buffer.FxLayout
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.fxwizard.utils.ColorsUtils
import com.dorvonix.fxwizard.utils.JsonUtils
import com.dorvonix.model.Led
import com.dorvonix.model.MicFilters
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.scripting.XLedAnimation
import com.brilalia.com.data.datasource.CompiledEffectDao
import com.brilalia.com.data.datasource.FileDataSource
import com.brilalia.com.data.datasource.NativeEffectDao
import com.brilalia.com.domain.entity.CacheEffectEntity
import com.brilalia.com.domain.entity.EffectEntity
import com.brilalia.com.domain.entity.EffectLayoutType
import com.brilalia.com.domain.entity.EffectParams
import com.brilalia.com.domain.entity.EffectSourceEntity
import com.brilalia.com.domain.entity.EffectSourceType
import com.brilalia.com.domain.entity.SettingEntity
import com.brilalia.com.domain.repository.CloudRepository
import com.brilalia.com.domain.repository.EffectsRepository
import com.brilalia.com.presentation.datasource.ShaderDataSource
import com.brilalia.com.presentation.datasource.UserManagerDataSource
import com.brilalia.com.presentation.model.DeviceModel
import com.brilalia.com.presentation.model.EffectsGalleryBaseModel
import com.brilalia.com.presentation.model.EffectsGalleryModel
import com.brilalia.com.presentation.model.EffectsGalleryModelFrameBuffer
import com.brilalia.com.presentation.model.EffectsGalleryModelOpenGl
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * The maps below are plain mutable collections held on the instance. Every suspend method reads
 * and writes them directly, so their contents persist between calls.
 */
@ExperimentalUnsignedTypes
class EffectsRepositoryImpl @Inject constructor(
    @ApplicationContext private val appContext: Context,
    val compiledEffectDao: CompiledEffectDao,
    val nativeEffectDao: NativeEffectDao,
    val fileDataSource: FileDataSource,
    val shaderDataSource: ShaderDataSource,
    val userManager: UserManagerDataSource,
    val deviceManager: DevicesManager,
    val cloudRepository: CloudRepository,
    val moshi: Moshi,
) : EffectsRepository {

    /**
     * Compared against the incoming device in loadEffectsGallery and isDeviceCacheValid, using
     * both equality and uuid. Only invalidateCache(ALL) resets it to null.
     */
    var deviceCache: DorvonixDevice? = null
    /**
     * Each DeviceModel stores the layout uuid its effect list was built for, so loadEffectsGallery
     * can detect a layout change. loadCache replaces the whole map, and saveCache persists it.
     */
    var devicesDataModels: MutableMap<String, DeviceModel> = mutableMapOf()
    /**
     * Keyed by scriptName. Entries are removed whenever an effect is added, updated or removed, so
     * the next loadAnimation rebuilds the buffer from current data.
     */
    var bufferCache: MutableMap<String, EffectsGalleryBaseModel> = mutableMapOf()

    init {
        Timber.d("repository has been created")
    }

    /**
     * Mutates and returns the same model instance: it fills cachedEffectEntity and, for every type
     * except NATIVE_PREVIEW, refreshes title, profile, settings and other metadata from the stored
     * effect entity.
     */
    private suspend fun getCacheEffect(
        effectsGallery: EffectsGalleryModel,
        device: DorvonixDevice,
        previewLayoutUUID: String,
        deviceLayoutUUID: String,
    ): EffectsGalleryModel {
        val effectEntity = fileDataSource.getEffectEntity(device, effectsGallery)
        val ledProfile = DorvonixDeviceUtils.getLedColorSpace(device).name
        // Native effects are looked up in compiledEffectDao. The preview match uses the device's
        // movie capacity, frame rate and preview layout, and the device match uses the device
        // layout with a null hash. Every other type asks fileDataSource for both uuids. The first
        // element of each Triple is discarded.
        val (_, previewCompiledUuid, deviceCompiledUuid) = when {
            effectsGallery.isNativeEffect -> Triple(EffectsGalleryModel.EffectType.NATIVE_PREVIEW, compiledEffectDao.getCompiledEffect(effectsGallery.sourceUUID, ledProfile, device.groupMovieCapacity, device.groupMaxFrameRate, previewLayoutUUID).firstOrNull()?.uuid, compiledEffectDao.getCompiledEffect(effectsGallery.sourceUUID, ledProfile, deviceLayoutUuid = deviceLayoutUUID, hash = null).firstOrNull()?.uuid)
            effectsGallery.isCustomEffect -> Triple(EffectsGalleryModel.EffectType.CUSTOM, fileDataSource.getPreviewCompiledUUID(effectEntity, ledProfile, previewLayoutUUID), fileDataSource.getCompiledUUID(device, effectEntity, ledProfile, deviceLayoutUUID))
            effectsGallery.isDownloadEffect -> Triple(EffectsGalleryModel.EffectType.DOWNLOADED, fileDataSource.getPreviewCompiledUUID(effectEntity, ledProfile, previewLayoutUUID), fileDataSource.getCompiledUUID(device, effectEntity, ledProfile, deviceLayoutUUID))
            else -> Triple(EffectsGalleryModel.EffectType.JS, fileDataSource.getPreviewCompiledUUID(effectEntity, ledProfile, previewLayoutUUID), fileDataSource.getCompiledUUID(device, effectEntity, ledProfile, deviceLayoutUUID))
        }
        // A custom effect whose entity or source is missing counts as preview-compiled even with
        // no uuid. For JS and downloaded effects, the device side also needs
        // isEffectCompiledForDevice. For example, a downloaded effect with a device uuid but the
        // flag false gets deviceCompiled = false.
        val (previewCompiled, deviceCompiled) = when {
            effectsGallery.isCustomEffect ->
                (effectEntity?.source == null || previewCompiledUuid != null) to (deviceCompiledUuid != null)
            effectsGallery.isNativeEffect ->
                (previewCompiledUuid != null) to (deviceCompiledUuid != null)
            else -> (previewCompiledUuid != null) to ((effectEntity?.isEffectCompiledForDevice == true) && (deviceCompiledUuid != null))
        }
        // The entity captures the sourceUUID before the block below can overwrite it. A missing
        // uuid is stored as an empty string, and loadAnimation later reads those strings as-is.
        effectsGallery.cachedEffectEntity = CacheEffectEntity(
            previewCompiled,
            deviceCompiled,
            effectsGallery.sourceUUID,
            previewCompiledUuid ?: "",
            deviceCompiledUuid ?: ""
        )
        // The check uses the model's existing type, not the type chosen in the Triple above. If
        // the entity is missing, sourceUUID becomes empty and the title becomes null.
        if (effectsGallery.type != EffectsGalleryModel.EffectType.NATIVE_PREVIEW) {
            effectsGallery.title = (effectEntity?.title ?: effectEntity?.name)?.getLocalizedName()
            effectsGallery.sourceUUID = effectEntity?.uniqueId ?: ""
            effectsGallery.frameInterval = effectEntity?.frameInterval ?: 0.0
            effectsGallery.ledProfile = ledProfile
            effectsGallery.gammaCorrection = effectEntity?.gammaCorrection ?: XLedAnimation.GAMMA_CORRECTION
            effectsGallery.settings = effectEntity?.settings ?: listOf()
            effectsGallery.micFilters = effectEntity?.micFilters ?: MicFilters()
            effectsGallery.compiledUuid = deviceCompiledUuid ?: ""
        }
        return effectsGallery
    }

    /**
     * Builds the upload payload for a JS-style effect. A missing entity is turned into an
     * exception, so every failure is logged and yields null, which makes sendEffectToCloud return
     * false.
     */
    private fun getEffectSource(device: DorvonixDevice, effectModel: EffectsGalleryModel): EffectSourceEntity? = kotlin.runCatching {
        val effectEntity = fileDataSource.getEffectEntity(device, effectModel) ?: throw IllegalArgumentException("Cannot parse effect")
        val incompatibleLayouts = effectEntity.incompatibleLayouts
        val compatibleLayouts = effectEntity.compatibleLayouts
        // A non-empty incompatible list takes precedence, and the compatible list is then ignored.
        // For example, an incompatible list naming one type yields every EffectLayoutType except
        // that one. When both lists are null or empty, all layout types are allowed.
        val layouts = when {
            !incompatibleLayouts.isNullOrEmpty() -> {
                EffectLayoutType.values().filterNot { it.type in incompatibleLayouts }
            }
            !compatibleLayouts.isNullOrEmpty() -> {
                EffectLayoutType.values().filter { it.type in compatibleLayouts }
            }
            else -> EffectLayoutType.values().toList()
        }
        // Profile names are upper-cased. A null or empty list falls back to the name of every
        // Led.LedColorSpace value.
        val profiles = effectEntity.compatibleProfiles
            ?.map { it.uppercase() }
            .takeIf { !it.isNullOrEmpty() }
            ?: Led.LedColorSpace.values().map { it.toString() }
        // This changes the entity's own setting objects in place: every setting except the one
        // named "text" loses its defaultStringValue before it is serialized.
        val params = effectEntity.settings?.apply {
            forEach {
                if (it.paramName != "text") it.defaultStringValue = null
            }
        }?.let {
            EffectParams(it)
        }
        // A serialization failure gives null, which the replacement below turns into an empty JSON
        // array "[]".
        val settingsJson = kotlin.runCatching {
            moshi
                .adapter<List<SettingEntity>>(Types.newParameterizedType(List::class.java, SettingEntity::class.java))
                .toJson(params?.settings)
        }.getOrNull()
        // Every "var settings = [ ... ];" declaration in the script is replaced with the
        // serialized settings; the pattern only matches arrays that contain no semicolon.
        // escapeReplacement makes any "$" or backslash in the JSON insert literally. The rewritten
        // script is then Base64-encoded, and a null source stays null.
        EffectSourceEntity(
            source = effectEntity.source?.replace(
                Regex("var settings[\\s]*=[\\s]*\\[[^;]*\\];"),
                "var settings = ${Regex.escapeReplacement(settingsJson.takeIf { !it.isNullOrEmpty() } ?: "[]")};\\\n\\\n"
            )?.toBase64(),
            layouts = layouts,
            profiles = profiles,
            title = effectEntity.title,
            type = EffectSourceType.JS,
            sourceUUID = effectEntity.uniqueId,
            settings = moshi.adapter(EffectParams::class.java).toJson(params)
        )
    }.onFailure { Timber.e(it) }.getOrNull()

    /**
     * Rewrites each palette color of the passed effect in place to its hex form, with the RGBW
     * flag taken per palette. The whole effect is then serialized with Gson and Base64-encoded.
     * Failures are logged at debug level and return null.
     */
    private fun getNativeEffectSource(effect: FxEffect): EffectSourceEntity? = runCatching {
        effect.patterns.forEach { pattern ->
            pattern.palettes?.forEach { palette ->
                palette.colors?.forEach { color ->
                    color.color = ColorsUtils.getHexValueFromColor(
                        color,
                        palette.ledProfile == FxLedProfile.RGBW
                    )
                }
            }
        }
        EffectSourceEntity(
            source = JsonUtils.getInstance().gson.toJson(effect)?.toBase64(),
            layouts = null,
            profiles = getCompatibleProfiles(effect).map { it.toString() },
            title = effect.name,
            type = EffectSourceType.NATIVE,
            sourceUUID = effect.uuid ?: "",
            settings = null
        )
    }.onFailure { Timber.d(it) }.getOrNull()

    /**
     * Refreshes a model's metadata and compiledUuid from compiledEffectDao and returns the preview
     * animation bytes, or an empty array when no preview row exists. reloadEffect calls this and
     * discards the bytes.
     */
    private suspend fun loadAnimationByType(
        effect: EffectsGalleryModel,
        device: DorvonixDevice,
        previewLayoutUUID: String,
        deviceLayoutUUID: String,
    ): ByteArray {
        var result = byteArrayOf()
        val colorSpace = DorvonixDeviceUtils.getLedColorSpace(device)
        // With no entity, the model is left unchanged and an empty array is returned.
        val effectEntity = fileDataSource.getEffectEntity(device, effect) ?: return result
        effect.title = (effectEntity.title ?: effectEntity.name)?.getLocalizedName()
        // Both hashes are computed from the same filtered settings, so a preview row and a device
        // row match only when they were compiled with identical parameters.
        val settings = effectEntity.getFilteredSettings(colorSpace.name)
        effectEntity.uniqueId?.let { uuid ->
            val previewHash = settings.toSettingsHash()
            val deviceHash = settings.toSettingsHash()
            // The preview lookup uses fixed capacity and rate arguments. The device lookup uses
            // the device capacity and the rate 1 / frameInterval; for example, 0.05 gives 20.0,
            // and 0.0 gives a null rate.
            val previewEffect = compiledEffectDao.getCompiledEffect(uuid, colorSpace.name, 1000, 15.0, previewLayoutUUID, previewHash).firstOrNull()
            previewEffect?.let { result = fileDataSource.getPreviewEffectByteArray(it.uuid, device) }
            val frameInterval = effectEntity.frameInterval ?: 0.0
            val deviceEffect = compiledEffectDao.getCompiledEffect(uuid, colorSpace.name, device.groupMovieCapacity, frameInterval.takeIf { it != 0.0 }?.let { 1 / it }, deviceLayoutUUID, deviceHash).firstOrNull()
            // compiledUuid changes only when a device row exists; otherwise the model keeps its
            // previous value.
            deviceEffect?.let { effect.compiledUuid = it.uuid }
            effect.sourceUUID = uuid
            effect.frameInterval = frameInterval
        }
        effect.ledProfile = colorSpace.name
        effect.gammaCorrection = effectEntity.gammaCorrection ?: XLedAnimation.GAMMA_CORRECTION
        effect.settings = effectEntity.settings ?: listOf()
        effect.micFilters = effectEntity.micFilters ?: MicFilters()
        return result
    }

    /**
     * Applies two stable sorts: first by title descending, then by isNotInitialized, with false
     * first. For example, initialized C and A plus uninitialized B end up as C, A, B. The result
     * is written back as a new list.
     */
    private fun sortEffectList(device: DorvonixDevice) {
        val effects =
            devicesDataModels[device.uuid]?.effects?.toMutableList() ?: return
        if (effects.size > 1)
            effects.sortWith(compareByDescending { it.title })
        effects.sortWith(compareBy { it.isNotInitialized })
        devicesDataModels[device.uuid]?.effects = effects
    }

    /**
     * Appends the model to this device's list and clears its buffer. Then, for every other cached
     * device, it appends a freshly loaded per-device model if the effect is compatible. A custom
     * effect without a source is added only to the given device.
     */
    override suspend fun addEffectToGallery(device: DorvonixDevice, effect: EffectsGalleryModel) {
        devicesDataModels[device.uuid]?.effects?.add(effect)
        bufferCache.remove(effect.scriptName)
        if (effect.type == EffectsGalleryModel.EffectType.CUSTOM && !effect.hasSource) {
            return
        }
        devicesDataModels.entries.forEach {
            if (it.key == device.uuid) return@forEach
            // Devices that deviceManager cannot resolve are skipped.
            val dorvonixDevice = deviceManager.getDeviceByUUID(appContext, it.key) ?: return@forEach
            // For non-native effects, the entity is read using the original device and its
            // compatibility is then tested against the target device. For native previews, every
            // pattern must support the target's profile; a null glPreview, or one with no
            // patterns, counts as compatible.
            val canBeAdded = if (effect.type != EffectsGalleryModel.EffectType.NATIVE_PREVIEW) {
                fileDataSource.getEffectEntity(device, effect)?.let {
                    fileDataSource.isCompatibleEffect(dorvonixDevice, it)
                } ?: false
            } else {
                val deviceProfile = FxLedProfile.fromLedProfile(dorvonixDevice.ledProfile)
                effect.glPreview?.patterns?.firstOrNull { !it.supportedLedProfiles.contains(deviceProfile) } == null
            }
            if (canBeAdded) {
                // Because this when is an expression with no else branch, these four branches
                // cover every EffectType value.
                val compatibilityType = when (effect.type) {
                    EffectsGalleryModel.EffectType.JS -> loadJsEffect(dorvonixDevice, effect.effectName)
                    EffectsGalleryModel.EffectType.DOWNLOADED -> loadDownloadedEffect(dorvonixDevice, effect.effectName)
                    EffectsGalleryModel.EffectType.CUSTOM -> loadCustomEffect(dorvonixDevice, effect.effectName)
                    EffectsGalleryModel.EffectType.NATIVE_PREVIEW -> loadNativeEffect(dorvonixDevice, effect.effectName)
                }
                it.value.effects.add(compatibilityType)
            }
        }
    }

    /**
     * Deletes compiled rows for both preview layouts (arguments true and false) before deleting
     * the preview files.
     */
    override suspend fun deleteAllPreviewEffects() {
        val layoutRect = fileDataSource.getPreviewLayout(true).uuid
        val layoutCircle = fileDataSource.getPreviewLayout(false).uuid
        compiledEffectDao.deleteAllCompiledEffectsForLayout(layoutRect)
        compiledEffectDao.deleteAllCompiledEffectsForLayout(layoutCircle)
        fileDataSource.deleteAllPreviews()
    }

    /**
     * UUID.fromString rejects a malformed string by throwing. The exception is logged and the
     * result is null, and the same log-and-default pattern follows in the next three methods.
     */
    override suspend fun getCompiledEffect(uuid: String): CompiledEffect? = kotlin.runCatching {
        compiledEffectDao.getCompiledEffect(UUID.fromString(uuid).toString())
    }.onFailure { Timber.e(it) }.getOrNull()

    override suspend fun getCompiledEffectByteArray(uuid: String) = kotlin.runCatching {
        fileDataSource.getCompiledEffectByteArray(uuid)
    }.onFailure { Timber.e(it) }.getOrNull()

    override suspend fun getCustomEffects(device: DorvonixDevice): List<EffectEntity> = runCatching {
        fileDataSource.getCustomEffects(device)
    }.onFailure { Timber.e(it) }.getOrDefault(emptyList())

    override suspend fun getDetailModel(device: DorvonixDevice) = kotlin.runCatching {
        fileDataSource.getDetailModel(device)
    }.onFailure { Timber.e(it) }.getOrNull()

    /**
     * Unlike the wrappers above, exceptions from the layout read propagate to the caller.
     */
    override suspend fun getDeviceLayout(device: DorvonixDevice): Layout {
        return fileDataSource.getLayout(device)
    }

    override suspend fun getDeviceLayoutUUID(device: DorvonixDevice): String {
        val deviceLayout = fileDataSource.getLayout(device)
        return deviceLayout.uuid
    }

    /**
     * Custom effects get an empty placeholder with hasSource = false. Any failure in the other
     * path returns an empty placeholder marked isNotInitialized, which is built eagerly on every
     * call.
     */
    override suspend fun getEffectPreview(
        device: DorvonixDevice,
        uuid: String,
        isCustomEffect: Boolean
    ): EffectsGalleryModelFrameBuffer {

        return runCatching {
            if (isCustomEffect) {
                EffectsGalleryModelFrameBuffer(
                    EffectsGalleryModel(
                        scriptName = "",
                        isCustomEffect = true,
                        hasSource = false
                    ),
                    effectUrl = byteArrayOf(),
                    coords = emptyList()
                )
            } else {
                val compiledEffect =
                    compiledEffectDao.getCompiledEffect(UUID.fromString(uuid).toString())
                        ?: throw IllegalArgumentException("compiled effect not found")
                // A layout whose source is "linear" selects the linear preview layout and sets
                // tapped on the result.
                val isLinearLayout = getDeviceLayout(device).source == "linear"
                val previewLayout = fileDataSource.getPreviewLayout(isLinearLayout)
                val ledProfile = compiledEffect.ledProfile
                    ?: DorvonixDeviceUtils.getLedColorSpace(device).toString()
                // First tries the stored parametersHash; when several rows match, lastOrNull takes
                // the last one.
                val previewEffect = compiledEffectDao.getCompiledEffect(
                    sourceUUID = compiledEffect.sourceUuid ?: "",
                    ledProfile = ledProfile,
                    deviceLayoutUuid = previewLayout.uuid,
                    hash = compiledEffect.parametersHash
                ).lastOrNull() ?: run {
                    // The fallback recomputes the hash from the stored parameters JSON. It drops
                    // color-well parameters whose non-empty space differs from the compiled
                    // profile. For example, a color-well with space RGBW is dropped from an RGB
                    // effect, while one with an empty space is kept. If parsing fails, a null list
                    // is hashed.
                    val parameters = kotlin.runCatching {
                        moshi
                            .adapter<List<SettingEntity>>(
                                Types.newParameterizedType(
                                    List::class.java,
                                    SettingEntity::class.java
                                )
                            )
                            .fromJson(compiledEffect.parameters ?: "")
                    }.getOrNull()?.filter { param ->
                        param.type.equals("color-well", ignoreCase = true).not() ||
                                param.space.isNullOrEmpty() ||
                                param.space.equals(compiledEffect.ledProfile, ignoreCase = true)
                    }
                    val hash = parameters.toSettingsHash()
                    val previewEffect = compiledEffectDao.getCompiledEffect(
                        sourceUUID = compiledEffect.sourceUuid ?: "",
                        ledProfile = ledProfile,
                        deviceLayoutUuid = previewLayout.uuid,
                        hash = hash
                    ).lastOrNull()
                    previewEffect
                }
                // The exception thrown here is caught by runCatching, and the caller receives the
                // isNotInitialized placeholder.
                if (previewEffect == null || previewEffect.uuid == null) {
                    throw IllegalArgumentException("effect not found")
                }
                val frameBytes = fileDataSource.getPreviewEffectByteArray(previewEffect.uuid!!, device)
                // runCatching is inline, so this return exits getEffectPreview directly and skips
                // getOrDefault.
                return EffectsGalleryModelFrameBuffer(
                    EffectsGalleryModel(scriptName = ""),
                    frameBytes,
                    previewLayout.coords,
                    tapped = isLinearLayout,
                    fetchTime = 0.25
                )
            }
        }.onFailure { Timber.e(it) }.getOrDefault(
            EffectsGalleryModelFrameBuffer(
                EffectsGalleryModel(
                    scriptName = "",
                    isNotInitialized = true
                ),
                effectUrl = byteArrayOf(),
                coords = emptyList()
            )
        )
    }

    /**
     * Builds a still-frame preview from the compiled effect's matching preview row. The non-local
     * returns give null when either row is missing, and a null preview uuid throws inside
     * runCatching, which also yields null.
     */
    override suspend fun getFxPreview(device: DorvonixDevice, uuid: String): FxPreviewUI? =
        runCatching {
            val effect =
                compiledEffectDao.getCompiledEffect(UUID.fromString(uuid).toString()) ?: return null
            val isLinearLayout = getDeviceLayout(device).source == "linear"
            val previewLayout = fileDataSource.getPreviewLayout(isLinearLayout)
            val ledProfile =
                effect.ledProfile ?: DorvonixDeviceUtils.getLedColorSpace(device).toString()
            val previewEffect = compiledEffectDao
                .getCompiledEffect(
                    effect.sourceUuid ?: "",
                    ledProfile,
                    deviceLayoutUuid = previewLayout.uuid,
                    hash = effect.parametersHash
                )
                .lastOrNull() ?: return null
            val byteArray =
                fileDataSource.getPreviewEffectByteArray(previewEffect.uuid!!, device)
            // The coordinates always come from the non-linear preview layout and the layout is
            // always flagged linear. Only the grid height depends on the device: for linear
            // devices, the row count is divided by 3 using integer division.
            val fxEffectLayout =
                FxLayout(
                    pointCoords = fileDataSource.getPreviewLayout(false).coords
                        .toMutableList(),
                    isLinearLayout = true
                )
                    .apply {
                        gridSize = Size(
                            Constants.Effects.previewColumnCount,
                            if (isLinearLayout) Constants.Effects.previewRowCount / 3 else Constants.Effects.previewRowCount
                        )
                    }

            // The fps is rounded to an Int, and a missing fps or frame count becomes 0.
            val fxConfig = FxConfig(
                deviceLedProfile = FxLedProfile.RGB,
                deviceLayout = fxEffectLayout,
                fps = previewEffect.fps?.roundToInt() ?: 0,
                animationFrameCount = previewEffect.frameCount ?: 0,
                powerDraw = 0
            )

            return FxPreviewUI(
                type = FxPreviewUI.RenderType.STILL_FRAME,
                config = fxConfig,
                stillFrameBuffer = byteArray.toUByteArray(),
                isLinearLayout = isLinearLayout,
                gifFps = 20,
                previewFps = 0.25f,
                scaleFactor = 5.0,
            )
        }.onFailure { Timber.e(it) }.getOrNull()

    /**
     * Refreshes cache state only for candidates still marked isNotInitialized. It then returns
     * every effect in this device's list that lacks a preview or device compilation, not only the
     * candidates. A device with no cached list returns an empty list.
     */
    override suspend fun getUncompiledEffectsForDevice(
        device: DorvonixDevice,
        candidates: List<EffectsGalleryModel>
    ): List<EffectsGalleryModel> {

        val deviceLayout = fileDataSource.getLayout(device)
        val previewLayoutUUID = fileDataSource.getPreviewLayout(deviceLayout.source == "linear").uuid
        val deviceLayoutUUID = deviceLayout.uuid

        if (devicesDataModels[device.uuid]?.effects == null) {
            Timber.e("Device not initialized")
        } else {
            candidates.forEach {
                if (!it.isNotInitialized) return@forEach
                getCacheEffect(it, device, previewLayoutUUID, deviceLayoutUUID)
                Timber.d("CHECK_UNCOMPILED -> ${it.effectName} ${it.cachedEffectEntity.previewCompiled} ${it.cachedEffectEntity.deviceCompiled}")
            }
        }
        return devicesDataModels[device.uuid]?.effects?.filter { !it.cachedEffectEntity.previewCompiled || !it.cachedEffectEntity.deviceCompiled } ?: emptyList()
    }

    /**
     * ALL keeps devicesDataModels; only deviceCache and the buffers are reset. Other evict types
     * change nothing.
     */
    override fun invalidateCache(type: EffectsRepository.EvictType) {
        when (type) {
            EffectsRepository.EvictType.ALL -> {
                deviceCache = null
                bufferCache.clear()
            }
            EffectsRepository.EvictType.BUFFERS -> {
                bufferCache.clear()
            }
            else -> {
            }
        }
    }

    /**
     * Only this device's model is dropped; bufferCache and deviceCache keep their contents, and
     * the result is always true.
     */
    override suspend fun invalidateEffectsForDevice(device: DorvonixDevice): Boolean {
        devicesDataModels.remove(device.uuid)
        return true
    }

    override fun isDeviceCacheValid(device: DorvonixDevice) =
        device == deviceCache && device.uuid == deviceCache?.uuid

    /**
     * FAVORITES matches by the file name of effect.file, falling back to scriptName, against the
     * names userManager reports.
     */
    override fun isEffectIn(
        filter: EffectsRepository.CompiledFilter,
        effect: EffectsGalleryModel
    ): Boolean {
        return when (filter) {
            EffectsRepository.CompiledFilter.ALL -> {
                true
            }
            EffectsRepository.CompiledFilter.FAVORITES -> {
                userManager.getFavoritesNames().contains(File(effect.file?.toString() ?: effect.scriptName).name)
            }
        }
    }

    /**
     * Returns true when the device is not cached, its list is null or empty, or no effect matches
     * a favorite name.
     */
    override fun isFavoritesEmpty(device: DorvonixDevice): Boolean {
        val effects = devicesDataModels[device.uuid] ?: return true
        if (effects.effects.isNullOrEmpty()) return true
        return !effects.effects.any {
            userManager.getFavoritesNames().contains(File(it.file?.toString() ?: it.scriptName).name)
        }
    }

    /**
     * Returns the cached buffer for the scriptName when present. Otherwise native effects get an
     * OpenGL model with a shader, and the rest get a frame buffer read from the cached preview
     * file name. The frame buffer depends on getCacheEffect having filled cachedEffectEntity.
     */
    override suspend fun loadAnimation(
        device: DorvonixDevice,
        effect: EffectsGalleryModel,
        deviceLayoutUUID: String
    ): EffectsGalleryBaseModel? = kotlin.runCatching {

        val deviceLayout = getDeviceLayout(device)

        // Through the inline let and runCatching, this return exits loadAnimation itself.
        effect.scriptName.let {
            // check if effect can be retrieved from buffer cache
            if (bufferCache.containsKey(it)) return bufferCache[it]
        }.let {
            if (effect.isNativeEffect) {
                bufferCache[effect.scriptName.toString()] = EffectsGalleryModelOpenGl(
                    effectsGallery = effect,
                    glPreview = effect.glPreview,
                    isLinearLayout = deviceLayout.source == "linear",
                    shader = shaderDataSource.getEffectShader(effect.glPreview?.patterns ?: emptyList(), effect.glPreview?.config?.ledProfile)
                )
                return bufferCache[effect.scriptName]
            }

            // The value held here is the preview layout object; only its coords are used below.
            val previewLayoutUUID = fileDataSource.getPreviewLayout(deviceLayout.source == "linear")

            // Aligns the selected device animation with the uuid recorded by the last
            // getCacheEffect, which is empty when none was found.
            effect.compiledUuid = effect.cachedEffectEntity.compiledUuid

            return@let effect.scriptName?.let { scriptName ->
                val byteArray = fileDataSource.getPreviewEffectByteArray(effect.cachedEffectEntity.previewAnimationFileName, device)

                val isLinearLayout = deviceLayout.source == "linear"

                // carouselItem is the device's LED profile, and tapped is true for linear layouts.
                bufferCache[scriptName] = EffectsGalleryModelFrameBuffer(
                    effectsGallery = effect,
                    effectUrl = byteArray,
                    coords = previewLayoutUUID.coords,
                    carouselItem = FxLedProfile.fromLedProfile(device.ledProfile),
                    tapped = isLinearLayout
                )
                return bufferCache[effect.scriptName]
            } ?: return null
        }
    }.onFailure { Timber.e(it.localizedMessage) }.getOrNull()

    /**
     * Replaces the map wholesale, discarding any unsaved in-memory lists.
     */
    override fun loadCache() {
        devicesDataModels = fileDataSource.loadCache()
    }

    override suspend fun loadCompiledEffects(): List<EffectsGalleryBaseModel> {
        return bufferCache.values.toList()
    }

    /**
     * Each loader reads a model through fileDataSource, resolves the device and preview layouts,
     * and fills the model's cache state before returning it.
     */
    override suspend fun loadCustomEffect(device: DorvonixDevice, fileName: String): EffectsGalleryModel {
        val loadCustomEffectForDevice = fileDataSource.loadCustomEffectForDevice(device, fileName)
        val deviceLayout = fileDataSource.getLayout(device)
        val previewLayout = fileDataSource.getPreviewLayout(deviceLayout.source == "linear")
        getCacheEffect(loadCustomEffectForDevice, device, previewLayout.uuid, deviceLayout.uuid)
        return loadCustomEffectForDevice
    }

    override suspend fun loadDownloadedEffect(device: DorvonixDevice, fileName: String): EffectsGalleryModel {
        val loadDownloadEffectForDevice = fileDataSource.loadDownloadedEffectForDevice(device, fileName)
        val deviceLayout = fileDataSource.getLayout(device)
        val previewLayoutUUID = fileDataSource.getPreviewLayout(deviceLayout.source == "linear")
        getCacheEffect(loadDownloadEffectForDevice, device, previewLayoutUUID.uuid, deviceLayout.uuid)
        return loadDownloadEffectForDevice
    }

    /**
     * Returns the device's sorted effect list. It rebuilds from files when the list is empty or
     * was built for a different layout uuid. For example, if the same device's layout changes, the
     * list is reloaded; if a different device already has a matching list, only deviceCache and
     * the buffers change.
     */
    override suspend fun loadEffectsGallery(device: DorvonixDevice): List<EffectsGalleryModel> {
        val currentDeviceLayout = fileDataSource.getLayout(device)
        // check if device model is cached
        if (!(device == deviceCache && device.uuid == deviceCache?.uuid && devicesDataModels[device.uuid] != null && devicesDataModels[device.uuid]?.layout == currentDeviceLayout.uuid && !devicesDataModels[device.uuid]?.effects.isNullOrEmpty())) {
            deviceCache = device
            bufferCache.clear()
            // A device that fails the cache check above still keeps its stored list when that list
            // is non-empty and built for the current layout.
            if (devicesDataModels[device.uuid]?.effects.isNullOrEmpty() || devicesDataModels[device.uuid]?.layout != currentDeviceLayout.uuid) {
                val deviceModel = DeviceModel()
                deviceModel.layout = currentDeviceLayout.uuid ?: ""
                deviceModel.effects = fileDataSource.loadGalleryEffectsForDevice(device, currentDeviceLayout).toMutableList()
                devicesDataModels[device.uuid] = deviceModel
            }
        }

        // Sorting runs on every call, cached or rebuilt.
        sortEffectList(device)

        return devicesDataModels[device.uuid]?.effects ?: listOf()
    }

    override suspend fun loadJsEffect(device: DorvonixDevice, fileName: String): EffectsGalleryModel {
        val loadJsEffectForDevice = fileDataSource.loadJsEffect(fileName)
        val deviceLayout = fileDataSource.getLayout(device)
        val previewLayout = fileDataSource.getPreviewLayout(deviceLayout.source == "linear")
        getCacheEffect(loadJsEffectForDevice, device, previewLayout.uuid, deviceLayout.uuid)
        return loadJsEffectForDevice
    }

    override suspend fun loadNativeEffect(device: DorvonixDevice, fileName: String): EffectsGalleryModel {
        val effectModel = fileDataSource.loadNativeEffectForDevice(device, fileName)
        val deviceLayout = fileDataSource.getLayout(device)
        val previewLayout = fileDataSource.getPreviewLayout(deviceLayout.source == "linear")
        getCacheEffect(effectModel, device, previewLayout.uuid, deviceLayout.uuid)
        return effectModel
    }

    /**
     * The layout is read twice, once here and once inside getDeviceLayoutUUID, and the preview
     * bytes returned by loadAnimationByType are discarded.
     */
    override suspend fun reloadEffect(
        device: DorvonixDevice,
        effect: EffectsGalleryModel
    ): EffectsGalleryModel {
        val deviceLayout = getDeviceLayout(device)
        val previewLayout = fileDataSource.getPreviewLayout(deviceLayout.source == "linear")
        loadAnimationByType(effect, device, previewLayout.uuid, getDeviceLayoutUUID(device))
        return effect
    }

    override suspend fun removeEffectFromGallery(
        device: DorvonixDevice,
        effect: EffectsGalleryModel
    ): Boolean {
        // A cloud deletion failure is only logged and does not stop the local removal.
        kotlin.runCatching {
            if (effect.isCustomEffect || effect.isNativeEffect) {
                cloudRepository.delete(effect.sourceUUID)
            }
        }.onFailure { Timber.e(it) }

        // The result of removing the effect from the list is ignored; the method returns what
        // fileDataSource.removeEffect reports.
        return devicesDataModels[device.uuid]?.effects?.remove(effect).let {
            bufferCache.remove(effect.scriptName)
            fileDataSource.removeEffect(effect)
        }
    }

    @Throws(IOException::class)
    override fun saveCache() {
        fileDataSource.saveCache(devicesDataModels)
    }

    override suspend fun sendEffectToCloud(device: DorvonixDevice, effect: EffectsGalleryModel): Boolean {
        // A source that cannot be built, or an exception from the cloud call, both yield false.
        val effectSource = getEffectSource(device, effect) ?: return false
        return kotlin.runCatching {
            cloudRepository.sendEffectSource(effectSource)
        }.getOrDefault(false)
    }

    override suspend fun sendNativeEffectToCloud(effect: FxEffect): Boolean {
        val effectSource = getNativeEffectSource(effect) ?: return false
        return runCatching {
            cloudRepository.sendEffectSource(effectSource)
        }.getOrDefault(false)
    }

    override suspend fun toggleFavorite(effect: EffectsGalleryModel) {
        userManager.toggleFavorites(effect)
    }

    /**
     * If an equal model is in the device's list, it is removed and this instance is reinserted at
     * the same index with toRecompile set whenever either compilation is missing. If no equal
     * model is found, the model is returned untouched.
     */
    override fun updateEffectCache(device: DorvonixDevice, effect: EffectsGalleryModel): EffectsGalleryModel {
        devicesDataModels[device.uuid]?.effects?.indexOf(effect)?.takeIf { it >= 0 }?.let { index ->
            val effects = devicesDataModels[device.uuid]?.effects
            effects?.remove(effect)

            effect.apply {
                toRecompile = !cachedEffectEntity.deviceCompiled || !cachedEffectEntity.previewCompiled
                effects?.add(index, this)
            }
        }
        return effect
    }

    override suspend fun updateEffectInGallery(device: DorvonixDevice, effect: EffectsGalleryModel) {
        devicesDataModels[device.uuid]?.run {
            // Replaces the first equal element with the passed instance at the same position. The
            // buffer entry is cleared whenever the device has a list, even if the model was not
            // found in it.
            effects?.indexOf(effect)?.let { index ->
                if (index >= 0) {
                    effects?.removeAt(index)
                    effects?.add(index, effect)
                    devicesDataModels[device.uuid]?.effects = effects
                }
                bufferCache.remove(effect.scriptName)
            }
        }
        // In each other device's list, only the first model equal to this one is invalidated.
        devicesDataModels.entries.forEach {
            if (it.key != device.uuid) {
                val devicesEffect = it.value.effects.firstOrNull { deviceEffect -> deviceEffect == effect }
                devicesEffect?.invalidate()
            }
        }
    }
}
