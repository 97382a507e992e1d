/*
 * Drives an effect-detail screen: it resolves the selected device, finds the chosen gallery
 * effect, compiles it when needed and publishes what the view should render. `init` stores the
 * device in `selectedDevice`, and `loadData` depends on that value, so `loadData` does nothing
 * until `init`'s coroutine has finished. For a found effect, `loadData` compiles it through
 * `compileAndShowEffect` or skips straight to `loadEffect`. `loadEffect` then posts either a
 * mapped-layout model to `showMappedEffect` or a frame-buffer model to `previewEffectRendering`.
 * The start/stop preview methods reuse that last frame-buffer model, and the music methods forward
 * to `MusicManager`.
 */
package com.android.app.ui.view.gallery.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.datasource.ProductDataSource
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CompiledEffectFilter
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.repository.CompileEffectsRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LayoutRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.dorvonix.manager.MusicManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class DetailViewModel @Inject constructor(
    state: SavedStateHandle,
    private val effectsRepository: EffectsRepository,
    private val deviceRepository: DeviceRepository,
    private val musicManager: MusicManager,
    private val layoutRepository: LayoutRepository,
    private val productDataSource: ProductDataSource,
    private val compileEffectsRepository: CompileEffectsRepository
) : ViewModel() {
    /**
     * Set only by `init`; `loadData` reads it and bails out while it is still null.
     */
    private var selectedDevice: DorvonixDeviceEntity? = null

    enum class EffectType {
        Unknown, Ambience, Custom
    }

    val selectedDeviceLiveData = MutableLiveData<DorvonixDeviceEntity>()
    /**
     * Pairs the device with the effect title, which is blank when the effect has no title.
     */
    val effectLiveData = MutableLiveData<Pair<DorvonixDeviceEntity, String>>()
    val effectTypeLiveData = MutableLiveData<EffectType>()
    val isMusicEnabledLiveData = MutableLiveData<Boolean>()
    /**
     * Starts false and follows the start/stop recording calls, not `MusicManager`'s own state.
     */
    val isMusicOnLiveData = MutableLiveData(false)
    val previewEffectRendering = SingleLiveData<PreviewEffectRenderingUiModel>()
    val showMappedEffect = SingleLiveData<EffectRenderingUiModel>()
    /**
     * Posted true only before a compile; both exit paths of `loadEffect` post false, so the
     * spinner clears even when no buffer loads.
     */
    val effectInLoading = SingleLiveData<Boolean>()

    companion object{
        private const val TAG = "DetailViewModel"
    }

    fun init() {
        Timber.tag(TAG).d("detail init")
        viewModelScope.launch(Dispatchers.IO) {
            // Only the first emission is used; an empty flow or a null device leaves
            // `selectedDevice` null and posts nothing.
            deviceRepository.getSelectedObject().firstOrNull()?.let {
                selectedDevice = it
                selectedDeviceLiveData.postValue(it)
            }
        }
    }

    fun startPreviewRendering(restart: Boolean = false) {
        Timber.tag(TAG).d("startPreviewRendering")
        // Copies the last set model, so the frame buffer is kept and only the flags change; if no
        // preview was ever posted, as with mapped layouts, this does nothing.
        val uiModel = previewEffectRendering.value?.copy(rendering = true, restart = restart)
        if (uiModel != null) {
            previewEffectRendering.postValue(uiModel)
        }
    }

    fun stopPreviewRendering() {
        Timber.tag(TAG).d("stopPreviewRendering")
        val uiModel = previewEffectRendering.value?.copy(rendering = false)
        if (uiModel != null) {
            previewEffectRendering.postValue(uiModel)
        }
    }

    private fun startRecordingMusic() {
        isMusicOnLiveData.postValue(true)
        musicManager.startRecording()
    }

    fun stopRecordingMusic() {
        isMusicOnLiveData.postValue(false)
        musicManager.stopRecording()
    }

    fun toggleMusic() {
        // Decides from the manager's live state rather than `isMusicOnLiveData`, so the two can
        // disagree without this toggle going wrong.
        if (!musicManager.isActive()) {
            startRecordingMusic()
        } else {
            stopRecordingMusic()
        }
    }

    /**
     * The effect is picked from the supplied list by matching `sourceUUID`; a null list or no
     * match posts nothing at all.
     */
    fun loadData(sourceUUID: String?, effects: List<GalleryEffectEntity>?) {
        Timber.tag(TAG).d("loadData")
        viewModelScope.launch(Dispatchers.IO) {
            val device = selectedDevice
            if (device == null) {
                Timber.tag(TAG).w(IllegalStateException("No device selected"))
                return@launch
            }
            effects?.find { it.sourceUUID == sourceUUID }?.let { effect: GalleryEffectEntity ->
                effectLiveData.postValue(Pair(device, effect.title.orEmpty()))

                val deviceLayout = layoutRepository.getDeviceLayout(device)
                // Both the device and preview outputs must already be compiled; if either is
                // missing, the effect is compiled first.
                if (effect.cachedEffectEntity.deviceCompiled && effect.cachedEffectEntity.previewCompiled) {
                    loadEffect(device, effect, deviceLayout)
                } else {
                    effectInLoading.postValue(true)
                    compileAndShowEffect(device, effect, deviceLayout)
                }

                // The order matters: an effect in both the ambience and the my-effects sets is
                // reported as Ambience.
                val effectType =
                    when {
                        effectsRepository.isEffectIn(
                            CompiledEffectFilter.AMBIENCE,
                            effect
                        ) -> EffectType.Ambience

                        effectsRepository.isEffectIn(
                            CompiledEffectFilter.MY_EFFECTS,
                            effect
                        ) -> EffectType.Custom

                        else -> EffectType.Unknown
                    }

                Timber.tag(TAG).d("TEST_DETAIL_LD >> posting effectType: $effectType")
                effectTypeLiveData.postValue(effectType)
                Timber.tag(TAG).d("TEST_DETAIL_LD >> posting musicEnabled")
                // Music is offered only when there is no Dorvonix Music device, the product code
                // does not disable "music", and the effect supports mic filters for this LED
                // profile.
                isMusicEnabledLiveData.postValue(
                    deviceRepository.getDorvonixMusic() == null &&
                            !productDataSource.isDisabledFeaturesByProductCode(
                                "music", device.productCode
                            ) &&
                            effect.isMicFiltersSupported(device.ledProfile)
                )
            }
        }
    }

    /**
     * Compiles, writes the result back into the effect, refreshes the repository cache and then
     * shows the effect, so the view always gets the freshly compiled data.
     */
    private suspend fun compileAndShowEffect(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        deviceLayout: DeviceLayoutEntity,
    ) {
        // The report is a pair: `first` is the new cached entity and `second` an optional
        // exception, whose message is logged as null on success.
        val effectCompileReport = compileEffectsRepository.compileEffect(
            device = device,
            layout = deviceLayout,
            effect = effect,
            compileEffect = true
        )
        // Must happen before `updateEffectCache` and `loadEffect`, which read the effect's cached
        // entity and compiled id.
        effect.cachedEffectEntity = effectCompileReport.first
        effect.compiledUuid = effectCompileReport.first.compiledUuid

        Timber.tag("WORK").e(
            "DOWORK:: compileEffect  ${effect.effectName} with exception: ${effectCompileReport.second?.message}"
        )
        effectsRepository.updateEffectCache(device, effect, true)
        loadEffect(device, effect, deviceLayout)
    }

    private suspend fun loadEffect(
        selectedDevice: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        deviceLayout: DeviceLayoutEntity,
    ) {
        // Mapped layouts are rendered from the effect entity itself, so no frame buffer is loaded
        // for them.
        if (deviceLayout.isMapped()) {
            showMappedEffect.postValue(
                EffectRenderingUiModel(
                    effect = effect,
                    rendering = true,
                    restart = false
                )
            )
            effectInLoading.postValue(false)
            return
        }

        val effectBuffer = effectsRepository.loadAnimation(
            deviceLayout.source,
            effect,
            selectedDevice.ledProfile,
        )
        // When no buffer comes back, the previous preview stays as it was and only the loading
        // flag is cleared.
        effectBuffer?.let {
            Timber.tag(TAG).d("TEST_DETAIL_LD >> posting previewRendering")
            previewEffectRendering.postValue(
                PreviewEffectRenderingUiModel(
                    effect = it,
                    rendering = true,
                    restart = false
                )
            )
        }
        effectInLoading.postValue(false)
    }

    /**
     * Frame-buffer preview state; `rendering` and `restart` are the only fields the start/stop
     * methods change.
     */
    data class PreviewEffectRenderingUiModel(
        val effect: EffectsGalleryModelFrameBuffer,
        val rendering: Boolean,
        val restart: Boolean
    )

    /**
     * Rendering state for mapped layouts, which carries the gallery effect instead of a frame
     * buffer.
     */
    data class EffectRenderingUiModel(
        val effect: GalleryEffectEntity,
        val rendering: Boolean,
        val restart: Boolean
    )
}
