/*
 * Backs an effect-creation wizard that builds an LED effect as an ordered list of shader layers,
 * renders it through a native buffer builder and streams frames to the selected device. init must
 * run first: it loads the wizard config into wizardEntity and seeds the default patterns, and most
 * other methods do nothing until both wizardEntity and selectedDevice are set. The layer list
 * lives in the shader repository and is changed only under shaderListMutex, after which
 * updatePreview or updateShader rebuilds currentEffect from it. startRendering then loops over
 * that effect, posting preview buffers to the UI and sending gamma-corrected frames to the device.
 * Results go out through one-shot LiveData and a SharedFlow, mostly posted from IO coroutines.
 */
package com.android.app.ui.view.createeffect.wizard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.Led
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectShape
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.WizardEntity
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectBlendEntity
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.entity.wizard.shader.ShaderEntity
import com.android.app.manager.FirebaseManager
import com.android.app.repository.CompileEffectsRepository
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.ShaderRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.ext.applyGammaCorrection
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.layout.LayoutBufferModel
import com.android.app.ui.view.base.StreamingViewModel
import com.android.app.usecase.GetEffectConfigUseCase
import com.android.app.usecase.RestoreAnimationUseCase
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.android.app.usecase.installations.objects.GetObjectUseCase
import com.dorvonix.tools.compile.effectsnative.BufferBuilder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Most work runs in viewModelScope coroutines on Dispatchers.IO, so results reach observers with
 * postValue rather than setValue; failures are logged and swallowed, leaving the previous state in
 * place.
 */
@HiltViewModel
class EffectWizardViewModel @Inject constructor(
    deviceAuthRepository: DeviceAuthRepository,
    setLedModeUseCase: SetLedModeWithPreviousUseCase,
    private val state: SavedStateHandle,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val effectsRepository: EffectsRepository,
    private val compileEffectsRepository: CompileEffectsRepository,
    private val layoutRepository: LayoutRepository,
    internal val shaderRepository: ShaderRepository,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val getEffectConfigUseCase: GetEffectConfigUseCase,
    private val deviceRepository: DeviceRepository,
    private val getObjectUseCase: GetObjectUseCase,
    internal val nativeBufferBuilder: BufferBuilder,
    firebaseManager: FirebaseManager,
) : StreamingViewModel(
    devicesManager = deviceLocalDataSource,
    deviceAuthRepository = deviceAuthRepository,
    setLedModeUseCase = setLedModeUseCase,
    deviceRepository = deviceRepository,
    firebaseManager = firebaseManager,
) {

    /**
     * Working copy of the shader being edited; changes stay here until applyShaderEdited or
     * applyColorEdited copy them back into currentSelectedShader.
     */
    var currentEditingShader: ShaderEntity? = null
        get() {
            return field
        }
        private set

    var currentSelectedPosition: Int? = null
        get() {
            return field
        }
        private set

    /**
     * Assigning a non-null shader also replaces currentEditingShader with a deep copy, so edits
     * never touch the selected instance directly; assigning null leaves the editing copy
     * unchanged.
     */
    var currentSelectedShader: ShaderEntity? = null
        get() {
            return field
        }
        set(value) {
            field = value
            value?.let {
                currentEditingShader = it.deepCopy()
            }
        }

    /**
     * Handle of the single live render loop from startRendering, kept so stopRendering can cancel
     * it before another loop starts.
     */
    private var renderingJob: Job? = null
    private var renderingJobOffline: Job? = null
    /**
     * Guards every read and change of currentEffectShader, because layer edits, previews and layer
     * renders run in separate coroutines and would otherwise see a half-updated list.
     */
    private val shaderListMutex = Mutex()

    internal var selectedDevice: DorvonixDeviceEntity? = null
    var wizardEntity: WizardEntity? = null
        get() {
            return field
        }
        private set

    val effectId: String = state["EXTRA_EFFECT_ID_KEY"] ?: ""
    /**
     * When the saved state has no value, patterns are reset by default and the effect is not
     * created from patterns.
     */
    private val resetPatterns: Boolean = state["RESET_PATTERNS"] ?: true
    private val createFromPatterns: Boolean = state["EXTRA_CREATE_FROM_PATTERNS"] ?: false

    var currentEffect: CustomEffectEntity? = null
        get() {
            return field
        }
        internal set

    val wizardLiveData = MutableLiveData<WizardEntity>()
    val effectSaved = SingleLiveData<Boolean>()
    val blendedBuffersLivedata =
        SingleLiveData<Map<EffectBlendEntity.Type, UByteArray>>()

    data class BlendMenuModel(
        val blendedBuffers: Map<EffectBlendEntity.Type, UByteArray>,
        val blendTypeSelected: EffectBlendEntity.Type?,
        val alphaValue: Double?,
        val showAll: Boolean,
    )

    /**
     * Rebuilt each time blended buffers are posted, reading the selection at that moment. A null
     * position looks up the blend of layer 0 but still sets showAll true; only position 0
     * restricts the menu, which matches the single NORMAL option from getBlendedBuffers.
     */
    val blendMenuLivedata = blendedBuffersLivedata.map {
        val currentEffect = currentEffect
        val currentSelectedPosition = currentSelectedPosition
        val blendType = currentEffect?.patterns?.get(currentSelectedPosition ?: 0)?.blend?.type
        BlendMenuModel(
            blendedBuffers = it,
            blendTypeSelected = blendType,
            alphaValue = currentEditingShader?.config?.blend?.value,
            showAll = currentSelectedPosition == null || currentSelectedPosition != 0,
        )
    }

    val startAnimationLivedata = SingleLiveData<WizardEntity>()
    val genericLoader = SingleLiveData<LoaderAction>()
    val shaderLiveData = SingleLiveData<ShaderModel>()
    val thumbnailPreviews = SingleLiveData<List<ShaderEntity>>()
    val currentShader = SingleLiveData<Pair<WizardEntity, ShaderEntity>>()
    val effectLiveData = SingleLiveData<CustomEffectEntity>()
    val effectWithLayers = SingleLiveData<CustomEffectEntity>()
    val shaderAdded = SingleLiveData<Boolean>()
    val shaderUpdated = SingleLiveData<WizardEntity>()
    val shaderMoved = SingleLiveData<Int>()
    val layoutBufferLiveData =
        SingleLiveData<LayoutBufferModel>()
    val previewFrameLiveData =
        SingleLiveData<EffectsGalleryModelFrameBuffer>()
    val deviceLayoutLiveData = MutableLiveData<DeviceLayoutEntity>()

    data class LayersUpdateModel(
        val config: EffectConfigEntity,
        val buffers: List<UByteArray>,
        val isSetup: Boolean,
    )

    data class ShaderModel(
        val shader: ShaderEntity,
        val isAdd: Boolean,
    )

    private val _updateLayersRendersFlow = MutableSharedFlow<LayersUpdateModel>()
    val updateLayersRendersFlow: SharedFlow<LayersUpdateModel> = _updateLayersRendersFlow

    /**
     * Stored in SavedStateHandle instead of a field, so the flag survives the view model being
     * recreated from saved state.
     */
    var bufferGenerated: Boolean?
        get() = state["isBufferGenerated"]
        set(value) {
            state["isBufferGenerated"] = value
        }

    /**
     * Each read and write goes straight to the shader repository, so the layer list is held there
     * and outlives this property; callers mutate the returned list in place while holding
     * shaderListMutex.
     */
    var currentEffectShader: MutableList<ShaderEntity>
        get() = shaderRepository.getCurrentShaders() as MutableList<ShaderEntity>
        set(list) {
            shaderRepository.setCurrentShaders(list)
        }

    fun init() {
        // Clears the generated flag and the repository's layer list before any load, so no state
        // from an earlier session remains.
        bufferGenerated = false
        currentEffectShader = mutableListOf()

        // Keeps selectedDevice current for the view model's lifetime. It runs at the same time as
        // the config load below, so selectedDevice may still be null when the config arrives.
        viewModelScope.launch(Dispatchers.IO) {
            deviceRepository.getSelectedObject().collectLatest {
                selectedDevice = it
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // If loading the config fails, the coroutine ends with wizardEntity still null, and
            // methods that guard on it (updatePreview, updateShader, startAnimation,
            // retrieveEffectLayers) become no-ops.
            wizardEntity = try {
                getEffectConfigUseCase.execute()
            } catch (e: Throwable) {
                Timber.tag("StreamingVM").e("getEffectConfigUseCase failed with e:$e")
                return@launch
            }

            // Default patterns are seeded before the animation start and wizard data are posted,
            // so observers that react to them find the patterns in place.
            shaderRepository.initDefaultPatterns(
                resetPatterns = resetPatterns,
                ledProfile = wizardEntity!!.config.ledProfile,
            )

            startAnimationLivedata.postValue(
                wizardEntity
            )

            wizardLiveData.postValue(wizardEntity!!)
            retrieveAllShadersThumbnailPreviews(wizardEntity!!.config.ledProfile)
        }
    }

    override fun onCleared() {
        // The layer list is held by the repository rather than this view model, so it must be
        // cleared explicitly or it would remain once the wizard is gone.
        shaderRepository.clearCurrentShaders()
        super.onCleared()
    }

    private fun retrieveAllShadersThumbnailPreviews(ledProfile: Led.Profile) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val shaders =
                    shaderRepository.retrieveShadersListThumbnailPreviews(ledProfile = ledProfile)
                thumbnailPreviews.postValue(shaders)
            } catch (e: Throwable) {
                Timber.tag("StreamingVM").e(e)
            }
        }
    }

    /**
     * Compiles and stores the effect on the device, registers it in the gallery and may upload it;
     * effectSaved is posted only when every step succeeds, and any failure is only logged.
     */
    internal suspend fun saveNativeEffect(fxEffect: CustomEffectEntity, buffer: ByteArray) {
        try {
            val device = selectedDevice ?: throw IllegalStateException("device not found")
            // isCreate is true when the effect already has a non-empty uuid. That case updates the
            // existing gallery entry; a null or empty uuid takes the branch that assigns the
            // compiled effect's sourceUUID and adds a new gallery entry.
            val isCreate = fxEffect.uuid.isNullOrEmpty().not()
            val galleryEffect =
                compileEffectsRepository.saveNativeEffect(
                    device = device, fxEffect = fxEffect, buffer = buffer
                )
            if (isCreate.not()) {
                fxEffect.uuid = galleryEffect.sourceUUID
                // Adding a new gallery entry needs the device layout, which updating an existing
                // entry does not.
                val layout = layoutRepository.getDeviceLayout(device = device)
                effectsRepository.addEffectToGallery(
                    device = device,
                    layout = layout,
                    effect = effectsRepository.loadNativeEffect(
                        device,
                        galleryEffect.effectName
                    )
                )
            } else {
                effectsRepository.updateEffectInGallery(
                    device = device,
                    effect = effectsRepository.loadNativeEffect(
                        device,
                        galleryEffect.effectName
                    )
                )
            }
            // Only effects in the "custom" category are uploaded; confirmEffect assigns that
            // category when the wizard was opened to create from patterns.
            if (fxEffect.category == "custom") {
                Timber.tag("StreamingVM")
                    .d("TEST_SEND_CUSTOM >> saveNativeEffect >> effect is custom -> sending")
                effectsRepository.sendNativeEffectToCloud(fxEffect)
            }
            effectSaved.postValue(true)
        } catch (e: Throwable) {
            Timber.tag("StreamingVM").e(e)
        }
    }

    /**
     * Appends rather than replaces. isAdd lets observers of shaderAdded tell a user-added layer
     * (true) from layers restored by retrieveEffectLayers (false).
     */
    fun addShaderModels(models: List<ShaderEntity>, isAdd: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                shaderListMutex.withLock {
                    currentEffectShader.addAll(models)
                }
                shaderAdded.postValue(isAdd)
            } catch (e: Throwable) {
                Timber.tag("StreamingVM").e(e)
            }
        }
    }

    fun applyColorEdited() {
        // Copies only the palettes, each one copied into a new mutable list, so the selected
        // shader does not share its palette list with the editing copy.
        currentSelectedShader?.config?.palettes = currentEditingShader?.config?.palettes
            ?.map { palette -> palette.copy() }?.toMutableList()
    }

    fun applyShaderEdited() {
        // This assignment runs through the currentSelectedShader setter, which deep-copies again
        // into currentEditingShader, so the selected and editing shaders stay separate objects.
        currentSelectedShader = currentEditingShader?.deepCopy()
    }

    fun confirmEffect(
        effectName: String,
        fadeType: CustomEffectEntity.FadeType,
        duration: Float
    ) {
        // Does nothing when no effect has been built yet, because each assignment is null-safe.
        currentEffect?.name = effectName
        currentEffect?.fadeType = fadeType
        currentEffect?.duration = duration
        if (createFromPatterns) {
            currentEffect?.category = "custom"
        }
    }

    /**
     * The call inside resolves to the top-level generateEffectBuffer with a different parameter
     * order, not to this method, so it does not recurse.
     */
    fun generateEffectBuffer(config: EffectConfigEntity, effect: CustomEffectEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                selectedDevice ?: throw IllegalStateException("device not found")
                // Builds the whole effect for the config and saves it (EffectWizardGenerateEffectBuffer.kt).
                generateEffectBuffer(effect, this@EffectWizardViewModel, config)
            } catch (e: Throwable) {
                Timber.tag("StreamingVM").e(e)
                // keep the preview running for the UI
                startRendering()
            }
        }
    }

    /**
     * Renders one still frame per allowed blend mode for the layer at positionSelected, or layer 0
     * when it is null, so the blend menu can show how each mode would look.
     */
    fun getBlendedBuffers(
        effect: CustomEffectEntity,
        positionSelected: Int?,
        coordinates: List<CoordinateEntity>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val blendTypes =
                if (currentEditingShader?.effectPatternType == EffectPatternEntity.Type.TEXT) {
                    listOf(EffectBlendEntity.Type.NORMAL)
                } else if (positionSelected == null || positionSelected != 0) {
                    EffectBlendEntity.Type.entries
                } else {
                    listOf(EffectBlendEntity.Type.NORMAL) // first layer can only have NORMAL mode
                }
            // Posting empty buffers first lets the menu show the available modes at once while the
            // real frames are rendered.
            blendedBuffersLivedata.postValue(blendTypes.associateWith { UByteArray(0) })
            val viewBufferMap = mutableMapOf<EffectBlendEntity.Type, UByteArray>()
            // When wizardEntity is null, only the empty placeholder map is ever posted.
            wizardEntity?.let { entity ->
                blendTypes.forEach { blendType ->
                    val newPatterns = effect.patterns.map { it.deepCopy() }
                    newPatterns[positionSelected ?: 0].blend?.type = blendType

                    val effectBuffer = nativeBufferBuilder.getFrame(
                        patterns = newPatterns,
                        ledProfile = entity.config.ledProfile,
                        layout = entity.config.layout,
                        currentTime = 0.0,
                        blend = true,
                        alternativeCoordinates = coordinates,
                        aspectRatio = 1f,
                    )
                    viewBufferMap[blendType] = effectBuffer
                }
                blendedBuffersLivedata.postValue(viewBufferMap)
                startAnimationLivedata.postValue(entity)
            }
        }
    }

    /**
     * Delegates to the top-level getEffect and starts the render loop only if that succeeds; on
     * failure nothing is rendered.
     */
    fun getEffect(effect: CustomEffectEntity?, json: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                getEffect(this@EffectWizardViewModel, effect, json)
                startRendering()
            } catch (e: Throwable) {
                Timber.tag("StreamingVM").e(e)
            }
        }
    }

    /**
     * Example: list [A, B, C] moving 0 to 2 removes A to give [B, C], then inserts at index 2 to
     * give [B, C, A]. B is now first, so it is forced to NORMAL at full strength 1.0.
     */
    fun moveShader(indexFrom: Int, indexTo: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                shaderListMutex.withLock {
                    val list = currentEffectShader
                    // Both indices are checked against the list before removal; indexTo can still
                    // be the last index, because the list shrinks by one and then grows back. An
                    // invalid index ends the coroutine with no preview refresh and no shaderMoved
                    // event.
                    if (indexFrom !in list.indices || indexTo !in list.indices) {
                        return@launch
                    }
                    val position = list.removeAt(indexFrom)
                    list.add(indexTo, position)
                    if (list.isNotEmpty()) {
                        if (indexTo == 0 || indexFrom == 0) {
                            list[0].config?.blend?.type = EffectBlendEntity.Type.NORMAL
                            list[0].config?.blend?.value = 1.0
                        }
                    }
                }
                // Called after the lock is released; updatePreview starts its own coroutine that
                // takes the same mutex to rebuild the effect from the new order.
                updatePreview()
                shaderMoved.postValue(indexTo)
            } catch (e: Throwable) {
                Timber.tag("StreamingVM").e(e)
            }
        }
    }

    fun removeShaderModel(positionSelected: Int?) {
        // Unlike the other layer edits this launch names no dispatcher, so it runs on
        // viewModelScope's default main dispatcher.
        viewModelScope.launch {
            try {
                shaderListMutex.withLock {
                    val list = currentEffectShader
                    if (positionSelected != null && positionSelected in list.indices) {
                        list.removeAt(positionSelected)
                        if (list.isNotEmpty()) {
                            // The first layer is reset to NORMAL at 1.0 when the removed layer was
                            // first, or when one layer remains. Example: [A, B] removing index 1
                            // leaves [A], and A is reset even though it did not move.
                            if (positionSelected == 0 || list.size == 1) {
                                list[0].config?.blend?.type = EffectBlendEntity.Type.NORMAL
                                list[0].config?.blend?.value = 1.0
                            }
                        }
                        // Called while the lock is held, which works only because updatePreview
                        // launches a new coroutine that waits for the mutex instead of locking it
                        // here; Mutex is not reentrant.
                        updatePreview()
                    }
                }
            } catch (e: Throwable) {
                Timber.tag("StreamingVM").e(e)
            }
        }
    }

    fun restoreDeviceAnimation() {
        viewModelScope.launch(Dispatchers.IO) {
            val device = selectedDevice ?: return@launch
            val objectEntity = getObjectUseCase.execute(device.uuid)
            // Restores the animation for the object linked to the device when one is found,
            // otherwise for the device itself.
            restoreAnimationUseCase.execute(objectEntity ?: device)
        }
    }

    /**
     * Rebuilds shader layers from the current effect's patterns, mapping each by its type name and
     * a deep copy of the pattern. They are appended through addShaderModels with isAdd false, so
     * they add to whatever the list already holds.
     */
    fun retrieveEffectLayers() {
        viewModelScope.launch(Dispatchers.IO) {
            val wizardEntity = wizardEntity ?: return@launch
            val effect = currentEffect ?: return@launch
            try {
                val patternTypeList = effect.patterns.map { it.type.name }
                val patterns = effect.patterns.map { it.deepCopy() }

                val list = shaderRepository.retrieveAndMapShadersList(
                    names = patternTypeList,
                    fxPattern = patterns,
                    ledProfile = wizardEntity.config.ledProfile
                )
                addShaderModels(list, false)
            } catch (e: Throwable) {
                Timber.tag("StreamingVM").e(e)
            }
        }
    }

    fun retrieveShaderThumbnail(
        shaderName: String?,
        pattern: EffectPatternEntity? = null,
        isSelected: Boolean = false,
        ledProfile: Led.Profile,
        isAdd: Boolean = false
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val shader = shaderRepository.retrieveShaderThumbnailPreview(
                    effectName = shaderName ?: "",
                    effectConfig = pattern,
                    applyBlend = isSelected,
                    ledProfile = ledProfile,
                ) ?: return@launch
                // A null thumbnail from the repository ends the coroutine before anything is
                // posted.
                shaderLiveData.postValue(ShaderModel(shader, isAdd))
            } catch (e: Throwable) {
                Timber.tag("StreamingVM").e(e)
            }
        }
    }

    fun setEditingShader(shader: ShaderEntity) {
        currentEditingShader = shader
    }

    fun setPositionSelected(position: Int) {
        currentSelectedPosition = position
    }

    fun setupShaderEditing() {
        // Unlike the currentSelectedShader setter, this also clears the editing copy when nothing
        // is selected.
        currentEditingShader = currentSelectedShader?.deepCopy()
    }

    fun startAnimation() {
        wizardEntity?.let {
            startAnimationLivedata.postValue(
                it
            )
        }
    }

    /**
     * Any earlier loop and UDP stream are stopped first, so only one loop drives the device. The
     * loop renders the effect object read here; an effect assigned to currentEffect later is
     * picked up only when startRendering runs again.
     */
    fun startRendering() {
        stopRendering()
        val effect = currentEffect ?: return
        renderingJob = viewModelScope.launch(Dispatchers.IO) {
            val device = selectedDevice ?: return@launch
            val detailModel = effectsRepository.getDetailModel(device)
            detailModel?.let {
                deviceLayoutLiveData.postValue(it.deviceLayout)
            }
            // Integer division gives the pause between frames in milliseconds, e.g. maxFrameRate
            // 30 gives 1000 / 30 = 33 ms.
            val speedMs = 1000 / device.maxFrameRate.toLong()
            val layout = layoutRepository.getDeviceLayout(device = device)
            val previewShapeEntity = PreviewShapeEntity.from(
                layoutSource = layout.source,
                effectShape = EffectShape.from(effect.layoutType),
            )
            var sendByteArrayJob: Job? = null

            val previewLayout = layoutRepository.getPreviewLayout(
                previewShape = previewShapeEntity,
            ).let {
                EffectLayoutEntity(
                    aspectRatio = 1f,
                    coordinates = it.coords.toMutableList(),
                )
            }
            var time = 0.0
            // Despite the name this is one frame period in seconds, e.g. 1 / 30 ≈ 0.0333. Adding
            // it to time each pass moves the effect clock forward one frame per loop.
            val previewMillis = (1f / device.maxFrameRate).toDouble()
            val deviceAspectXY = layout.aspectXY.toFloat()
            val deviceLayout = EffectLayoutEntity(
                aspectRatio = deviceAspectXY,
                coordinates = layout.coordinates?.toMutableList() ?: mutableListOf(),
            )
            while (isActive) {
                // The grid preview is compiled only while the wizard shows the grid, against the
                // square preview layout rather than the device layout.
                if (wizardEntity?.showGrid == true) {
                    val previewBuffer =
                        compileEffectsRepository.compileNativePreviewFrame(
                            device = device,
                            layout = previewLayout,
                            effect = effect,
                            currentTime = time,
                        )
                    // fall back to 25 fps when no config is available
                    val effectFPS = (wizardEntity?.config?.fps ?: 25).toDouble()
                    previewFrameLiveData.postValue(
                        EffectsGalleryModelFrameBuffer(
                            item = GalleryEffectEntity(""),
                            buffer = previewBuffer,
                            coords = previewLayout.coordinates,
                            previewShape = previewShapeEntity,
                            fps = effectFPS
                        )
                    )
                }

                val rawBuffer =
                    compileEffectsRepository.compileNativeFrame(
                        device = device,
                        layout = deviceLayout,
                        effect = effect,
                        currentTime = time,
                    )
                // A new send starts only once the previous one has finished, so a slow link drops
                // frames instead of queueing them; the local preview below still receives every
                // frame.
                if (sendByteArrayJob == null || sendByteArrayJob?.isCompleted == true) {
                    sendByteArrayJob = sendByteArray(
                        device,
                        listOf(rawBuffer.applyGammaCorrection(2.5))
                    )
                }
                layoutBufferLiveData.postValue(LayoutBufferModel(rawBuffer, device.ledProfile))
                time += previewMillis
                delay(speedMs)
            }
        }
    }

    fun stopRendering() {
        renderingJob?.cancel()
        renderingJob = null
        renderingJobOffline?.cancel()
        renderingJobOffline = null
        // Cancelling the jobs does not end the device stream, so UDP streaming is stopped here as
        // well.
        stopUdpStreaming()
    }

    /**
     * Renders each layer on its own at time zero without blending, for per-layer thumbnails.
     * Layers with a null config are skipped, so a buffer's index may not match its layer's index.
     */
    fun updateLayersRenders(
        effect: WizardEntity?,
        squareCoordinates: List<CoordinateEntity>,
        isSetup: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                effect?.let { model ->
                    val configEntity = model.config
                    // One still frame per layer, each rendered alone at time zero.
                    val animationBuffers = shaderListMutex.withLock { currentEffectShader.mapNotNull { it.config } }.map { pattern ->
                        nativeBufferBuilder.getFrame(
                            patterns = listOf(pattern),
                            ledProfile = configEntity.ledProfile,
                            layout = configEntity.layout,
                            currentTime = .0,
                            blend = false,
                            alternativeCoordinates = squareCoordinates,
                            aspectRatio = 1.0f,
                        )
                    }
                    // The flow has no replay or buffer, so the update reaches only collectors
                    // active when it is emitted.
                    _updateLayersRendersFlow.emit(
                        LayersUpdateModel(
                            config = configEntity,
                            buffers = animationBuffers,
                            isSetup = isSetup
                        )
                    )
                }
            } catch (e: Throwable) {
                Timber.tag("StreamingVM").e(e)
            }
        }
    }

    /**
     * Returns without launching when no config has loaded. Otherwise it rebuilds both the combined
     * preview and currentEffect from the current layers, passing the previous effect to the
     * repository.
     */
    fun updatePreview() {
        val wizardEntity = wizardEntity ?: return
        val profile = wizardEntity.config.ledProfile
        viewModelScope.launch(Dispatchers.IO) {
            try {
                shaderListMutex.withLock {
                    // This is the shared list itself, read under the lock so other edits wait
                    // until the preview is computed.
                    val newShaderList = currentEffectShader
                    val rawShaderPreviewEntity =
                        shaderRepository.retrieveShaderPreview(newShaderList, profile)
                    currentShader.postValue(wizardEntity to rawShaderPreviewEntity)
                    currentEffect = shaderRepository.retrieveEffectFromLayers(
                        previousEffect = currentEffect,
                        layers = newShaderList,
                        ledProfile = profile
                    )
                    effectWithLayers.postValue(currentEffect)
                }
            } catch (e: Throwable) {
                Timber.tag("StreamingVM").e(e)
            }
        }
    }

    /**
     * Default arguments are read when the method is called, not when the coroutine runs, so a
     * selection change made meanwhile does not affect this update.
     */
    fun updateShader(
        position: Int? = currentSelectedPosition,
        shader: ShaderEntity? = currentSelectedShader
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val wizardEntity = wizardEntity ?: return@launch
            val profile = wizardEntity.config.ledProfile
            try {
                shaderListMutex.withLock {
                    val newShaderList = currentEffectShader
                    // A null or out-of-range position ends the coroutine before the list is
                    // touched.
                    if (position == null || position < 0 || position >= newShaderList.size) {
                        return@launch
                    }
                    if (shader != null) {
                        // A deep copy is stored so later edits to the passed shader do not reach
                        // the stored layer; a null shader removes the layer at that position
                        // instead.
                        newShaderList[position] = shader.deepCopy()
                    } else {
                        newShaderList.removeAt(position)
                    }
                    val rawShaderPreviewEntity =
                        shaderRepository.retrieveShaderPreview(newShaderList, profile)
                    currentEffect = shaderRepository.retrieveEffectFromLayers(
                        previousEffect = currentEffect,
                        layers = newShaderList,
                        ledProfile = profile
                    )
                    // Unlike updatePreview, the rebuilt effect is posted before the preview pair,
                    // followed by shaderUpdated.
                    effectWithLayers.postValue(currentEffect)
                    currentShader.postValue(wizardEntity to rawShaderPreviewEntity)
                    shaderUpdated.postValue(wizardEntity)
                }
            } catch (e: Throwable) {
                Timber.tag("StreamingVM").e(e)
            }
        }
    }
}
