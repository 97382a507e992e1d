/*
 * Loads a picture or GIF, from a content Uri or from a saved effect being edited, into an
 * ImportedImageModel fitted to the selected device's layout, plays its frames, lets the user move
 * and scale it, then exports it and saves it as a media effect to the cloud and locally. init has
 * to run before load, because load reads selectedDevice once. load fills effectTransformMap,
 * entityToEdit and currentMode, and saveGif later builds the saved effect from them. Results go
 * out through LiveData: gifImportLiveData once per load, effectModelLiveData on every frame, move
 * or scale, and infoLiveData, effectSaveLoading and effectSaved for save outcomes.
 */
package com.android.app.ui.view.createeffect.gifimporter

import android.app.Application
import android.net.Uri
import android.util.Base64
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.android.app.datasource.FileDataSource
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectTransformAreaEntity
import com.android.app.entity.effect.EffectTransformEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.component.toolbar.ToolbarViewModel
import com.android.app.ui.ext.getFileName
import com.android.app.ui.ext.loadDrawableFromStorage
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.gif.ImportedImageModel
import com.android.app.usecase.GetLocalMediaEditBundleUseCase
import com.android.app.usecase.SaveLocalMediaEffectUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import timber.log.Timber

@HiltViewModel
class GifImporterViewModel @Inject constructor(
    private val state: SavedStateHandle,
    val app: Application,
    val effectsRepository: EffectsRepository,
    private val deviceRepository: DeviceRepository,
    val fileDataSource: FileDataSource,
    val getEditBundleUseCase: GetLocalMediaEditBundleUseCase,
    private val saveLocalMediaEffectUseCase: SaveLocalMediaEffectUseCase,
) : ToolbarViewModel(deviceRepository) {

    companion object {
        private const val TAG = "GifImporterVM"
    }

    /**
     * Posted once per successful load, with the freshly built model.
     */
    val gifImportLiveData = MutableLiveData<ImportedImageModel>()
    /**
     * Posted only by updateScaleFactor calls that did not come from a gesture.
     */
    val updateImagePosition = MutableLiveData<ImportedImageModel>()
    /**
     * Posted on every animation frame, position change and scale change, always with the same
     * model instance.
     */
    val effectModelLiveData = MutableLiveData<ImportedImageModel>()
    val infoLiveData = MutableLiveData<String?>()
    val effectSaved = SingleLiveData<Pair<String?, EffectTransformEntity?>>()
    val effectSaveLoading = SingleLiveData<LoaderAction>()
    val showNameDialogLiveData = SingleLiveData<Boolean>()

    /**
     * The running frame loop; startGIFAnimation replaces it and stopGIFAnimation cancels it.
     */
    private var animationJob: Job? = null
    internal var importedImageModel: ImportedImageModel? = null
    internal var selectedDevice: DorvonixDeviceEntity? = null

    internal var entityToEdit: EffectEntity? = null
    internal var currentMode: EffectModeType? = null
    /**
     * Transforms keyed by device layout uuid. saveGif overwrites only the current layout's entry
     * and stores the whole map in the effect, so entries for other layouts survive an edit.
     */
    internal var effectTransformMap = mutableMapOf<String, EffectTransformEntity>()

    /**
     * collectLatest keeps selectedDevice current for as long as viewModelScope lives; if load runs
     * before the first emission, its requireNotNull on the device throws.
     */
    fun init() {
        Timber.tag(TAG).d("gifImporter init")
        viewModelScope.launch(Dispatchers.IO) {
            deviceRepository.getSelectedObject().collectLatest { device ->
                selectedDevice = device
            }
        }
    }

    /**
     * Failures from the require checks, the repository or the use case are caught below and shown
     * through infoLiveData rather than thrown.
     */
    fun load(layoutView: View, squared_box: View) {
        val imageUri = state.get<String>("ARG_KEY_IMAGE_URI")
        val entityName = state.get<String>("ARG_KEY_ENTITY_NAME")
        viewModelScope.launch {
            try {
                // A new import passes a Uri and an edit passes an entity name; at least one must
                // be present.
                require(imageUri != null || entityName != null) { "Entity path and content Uri cannot be both null" }
                val device = requireNotNull(selectedDevice) { "Entity path and content Uri cannot be both null" }
                val configDetail =
                    requireNotNull(effectsRepository.getDetailModel(device)) { "Entity path and content Uri cannot be both null" }
                val editBundle = getEditBundleUseCase.execute(GetLocalMediaEditBundleUseCase.Params(entityName))
                // A null bundle leaves an empty map and null entityToEdit, so the later save is
                // treated as a new effect.
                effectTransformMap = editBundle?.transform?.toMutableMap() ?: mutableMapOf()
                entityToEdit = editBundle?.entity
                currentMode = entityToEdit?.modeType
                // A content Uri wins when present; otherwise the image comes from the edit
                // bundle's stored sourcePath.
                app.loadDrawableFromStorage(
                    (if (imageUri == null) editBundle?.sourcePath else imageUri).toString(),
                    successFun = { bitmap ->
                        ImportedImageModel(
                            app,
                            entityName ?: getFileName(app, Uri.parse(imageUri)),
                            bitmap,
                            device,
                            configDetail.deviceLayout,
                            layoutView,
                            squared_box,
                            fileDataSource,
                            effectTransformMap[configDetail.deviceLayout.uuid],
                        ).also {
                            // importedImageModel must be set before startGIFAnimation, because
                            // that method reads the field to find what to animate.
                            gifImportLiveData.postValue(it)
                            importedImageModel = it
                            startGIFAnimation()
                        }
                    },
                    errorFun = {
                        Timber.tag(TAG).e("Image could not be loaded")
                        infoLiveData.postValue("Image could not be loaded")
                    })
            } catch (t: Throwable) {
                Timber.tag(TAG).e(t)
                infoLiveData.postValue(t.message)
            }
        }
    }

    /**
     * Each pass advances one frame, publishes it, then waits that frame's delay in milliseconds;
     * cancellation from stopGIFAnimation arrives as a CancellationException from delay or yield,
     * which the catch logs, ending the loop.
     */
    private fun startAnimationJob(animatedModel: ImportedImageModel) {
        animationJob = viewModelScope.launch {
            try {
                while (true) {
                    animatedModel.goNextFrame()
                    effectModelLiveData.postValue(animatedModel)
                    val frameDelay = animatedModel.currentFrame?.delay?.toLong() ?: 0L
                    // A frame with delay 100 waits 100 ms; a zero or missing delay only yields, so
                    // the loop still hands control back to other coroutines and stays cancellable.
                    if (frameDelay > 0L) delay(frameDelay) else yield()
                }
            } catch (t: Throwable) {
                Timber.tag(TAG).e(t)
            }
        }
    }

    fun startGIFAnimation() {
        // Cancelling first prevents two loops from advancing the same model at once.
        stopGIFAnimation()
        importedImageModel?.let {
            startAnimationJob(it)
        }
    }

    fun stopGIFAnimation() {
        animationJob?.cancel()
    }

    // Upload failures are only logged so that the local save still happens.
    private suspend fun sendEffectToCloud(file: File, effect: EffectEntity) {
        try {
            // The whole file is read into memory and encoded as a single unbroken Base64 line.
            Base64.encodeToString(file.readBytes(), Base64.NO_WRAP).also { base64File ->
                saveLocalMediaEffectUseCase.executeCloud(
                    SaveLocalMediaEffectUseCase.ParamsCloud(
                        base64File,
                        effect
                    )
                )
            }
        } catch (t: Throwable) {
            Timber.tag(TAG).w(t)
        }
    }

    /**
     * Only effectModelLiveData is posted here, not updateImagePosition.
     */
    fun updatePosition(x: Float, y: Float) {
        viewModelScope.launch {
            importedImageModel?.let {
                Timber.tag(TAG).d("updatePosition() >> x:$x,y:$y")
                it.setOffset(x, y)
                effectModelLiveData.postValue(it)
            }
        }
    }

    fun updateScaleFactor(
        newScaleFactor: Float,
        fromGesture: Boolean,
        updatePositionToo: Boolean = true,
    ) {
        viewModelScope.launch {
            importedImageModel?.let {
                // Passing fromGesture=false and updatePositionToo=false is the only combination
                // that tells the model not to update its position.
                it.updateScaleFactor(newScaleFactor, fromGesture or updatePositionToo)
                // Gesture-driven scaling skips updateImagePosition; only programmatic changes are
                // announced there.
                if (!fromGesture) {
                    updateImagePosition.postValue(it)
                }
                effectModelLiveData.postValue(it)
            }
        }
    }

    /**
     * Runs on the IO dispatcher. A missing model or device yields a null id and an error message
     * without ever showing the loader, while HideLoader and effectSaved are still posted.
     */
    fun saveGif(name: String? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            var effectTransform: EffectTransformEntity? = null
            val (uniqueId, message) = importedImageModel?.let {
                selectedDevice?.let { device ->
                    effectSaveLoading.postValue(ShowLoader())
                    // Offsets are rounded to whole pixels, e.g. (12.6, -3.4) becomes (13, -3), and
                    // paired with the layout's column and row counts.
                    effectTransform = EffectTransformEntity(
                        it.pixelSquareScale, EffectTransformAreaEntity(
                            it.imageOffset.x.roundToInt(),
                            it.imageOffset.y.roundToInt(),
                            it.finalLayout.columnCount,
                            it.finalLayout.rowCount
                        )
                    ).also { entity ->
                        Timber.tag(TAG).d("SaveGif() >> transform:$entity")
                    }
                    effectTransformMap[it.deviceLayout.uuid] = effectTransform!!

                    val mode = EffectModeType.getOrDefault(
                        currentMode,
                        it.deviceLayout.isPixelArt(),
                        false
                    )
                    val options = mapOf(
                        "mode" to mode,
                        "transform" to effectTransformMap
                    )

                    // Any exception from exporting or the local save becomes a null id plus its
                    // message, or an empty message if it has none.
                    runCatching {
                        val editEntity = entityToEdit
                        // Editing keeps the existing entity and its UUID, replacing only paramMap;
                        // a new import gets a fresh uppercase UUID, and the exported file is named
                        // with that UUID.
                        val (gifFile, effect, guid) = if (editEntity != null) {
                            Triple(
                                it.exportGif(editEntity.UUID ?: ""),
                                editEntity.copy(paramMap = options),
                                editEntity.UUID
                            )
                        } else {
                            val uuid = UUID.randomUUID().toString().uppercase()
                            val exportedFile = it.exportGif(uuid)
                            Triple(
                                exportedFile,
                                EffectEntity(
                                    category = "custom",
                                    frameInterval = (it.delayAverage / 1000),
                                    gammaCorrection = 1.5,
                                    compatibleLayouts = listOf("2d", "3d"),
                                    source = exportedFile.name,
                                    title = name,
                                    name = name,
                                    UUID = uuid,
                                    type = "MEDIA",
                                    paramMap = options,
                                    modeType = mode,
                                ),
                                uuid
                            )
                        }
                        // The cloud upload runs first, but its errors are swallowed inside
                        // sendEffectToCloud, so the local save below still runs.
                        sendEffectToCloud(gifFile, effect)

                        // edit is true only when an existing entity was loaded, so the use case
                        // can tell updates from new effects.
                        saveLocalMediaEffectUseCase.executeLocal(
                            SaveLocalMediaEffectUseCase.ParamsLocal(
                                effect, device, it.deviceLayout, edit = entityToEdit != null
                            )
                        )

                        Pair(
                            guid,
                            "GIF exported successfully with name '$gifFile'"
                        )
                    }.getOrElse { error ->
                        Pair(null, error.message ?: "")
                    }
                } ?: Pair(null, "Error: Device is null")
            } ?: Pair(null, "Error: AnimatedModel is null")
            // Posted on every path; effectTransform is non-null only when both model and device
            // were present.
            infoLiveData.postValue(message)
            effectSaveLoading.postValue(HideLoader)
            effectSaved.postValue(Pair(uniqueId, effectTransform))
        }
    }

    /**
     * Edits save straight away under their existing name, while new imports first ask for a name.
     */
    fun showConditionalNameDialog() {
        if (entityToEdit != null) {
            saveGif()
        } else {
            // Uses setValue, so this must be called on the main thread.
            showNameDialogLiveData.value = true
        }
    }
}
