/*
 * Drives an effect-creation screen. init starts two IO coroutines: one follows the selected device
 * from the device repository and rechecks whether its layout allows the GIF importer. The other
 * loads the wizard config, resets the shader patterns for its LED profile, takes effects from
 * saved-state JSON, a saved list or the default patterns, and posts their rendered previews.
 * Results reach observers only as posted LiveData values. selectedDevice is shared state: the
 * hand-drawing check and the preview pair read it, and both see null until the repository has
 * emitted a device.
 */
package com.android.app.ui.view.createeffect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.EffectsGalleryModelOpenGl
import com.android.app.entity.HandDrawingEnabledState
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.WizardEntity
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.ShaderRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.widget.wizard.EffectUI
import com.android.app.usecase.GetEffectConfigUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import javax.inject.Inject

import timber.log.Timber

@HiltViewModel
class CreateEffectViewModel @Inject constructor(
    private val state: SavedStateHandle,
    private val deviceRepository: DeviceRepository,
    private val shaderRepository: ShaderRepository,
    private val layoutRepository: LayoutRepository,
    private val getEffectConfigUseCase: GetEffectConfigUseCase
) : ViewModel() {

    /**
     * The two EXTRA_EFFECTS keys name saved-state arguments that are read once, when the view
     * model is constructed.
     */
    companion object {
        const val TAG = "CreateEffectVM"
        private const val EXTRA_EFFECTS_JSON_KEY = "EXTRA_EFFECTS_JSON_KEY"
        private const val EXTRA_EFFECTS_KEY = "EXTRA_EFFECTS_KEY"
        private const val EXTRA_SHOW_GRID = "EXTRA_SHOW_GRID"
    }

    val wizardEffectLiveData = SingleLiveData<WizardEntity>()
    /**
     * Pairs the preview list with the selected device's LED profile, which is null if no device
     * had been collected when the previews were posted.
     */
    val effectPreviews = MutableLiveData<Pair<List<EffectUI>, Led.Profile?>>()
    val layoutPixelArtLiveData = SingleLiveData<Boolean>()
    val handDrawingEnabled = SingleLiveData<HandDrawingEnabledState>()
    /**
     * Set only by the collector in init and null until the repository emits.
     */
    private var selectedDevice: DorvonixDeviceEntity? = null
    /**
     * A non-empty value here takes precedence over the saved list when the effects are built.
     */
    private val effectsJson: String? = state.get<String>(EXTRA_EFFECTS_JSON_KEY)
    private val effectsList: MutableList<CustomEffectEntity>? =
        state.get<MutableList<CustomEffectEntity>>(EXTRA_EFFECTS_KEY)

    /**
     * Posts whether the selected device's layout allows the GIF importer. A group is looked up by
     * uuid and any other device by MAC address. A missing layout posts false, and a missing device
     * throws inside runCatching, so that case also ends by posting false.
     */
    private fun isLayoutPixelArt() {
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                selectedDevice?.let { device ->
                    val id: String = if (device.isGroup) device.uuid else device.macAddress
                    val layout: DeviceLayoutEntity? =
                        layoutRepository.getLayoutFromDatabase(id, device.isGroup)
                    layoutPixelArtLiveData.postValue(layout?.allowsGifImporter() ?: false)
                } ?: kotlin.run { error("Device selected not found") }
            }.onFailure {
                Timber.tag(TAG).e(it)
                layoutPixelArtLiveData.postValue(false)
            }
        }
    }

    /**
     * Posts nothing while selectedDevice is null. The sync-group check comes first, so a sync
     * group gets DISABLED_SYNC even when its layout is mapped or linear.
     */
    fun checkHandDrawingEnabled() {
        viewModelScope.launch(Dispatchers.IO) {
            selectedDevice?.let { device ->
                val layout = layoutRepository.getDeviceLayout(device)
                handDrawingEnabled.postValue(
                    when {
                        device.isGroup && device.isGroupTypeSync -> HandDrawingEnabledState.DISABLED_SYNC
                        layout.isMapped() || layout.isLinear() -> HandDrawingEnabledState.ENABLED
                        else -> HandDrawingEnabledState.DISABLED
                    }
                )
            }
        }
    }

    fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each emitted selection replaces selectedDevice and reruns the pixel-art check for
            // the new device.
            deviceRepository.getSelectedObject().collect {
                selectedDevice = it
                isLayoutPixelArt()
            }
        }
        viewModelScope.launch(Dispatchers.IO) {

            // On failure this coroutine only logs and stops, so none of the preview LiveData is
            // posted.
            kotlin.runCatching { getEffectConfigUseCase.execute() }
                .onFailure {
                    Timber.tag(TAG).e("getEffectConfigUseCase failed with e:$it")
                    return@launch
                }.onSuccess { wizard ->
                    // No selected device gives no wizard, and nothing is posted.
                    wizard ?: return@launch
                    wizardEffectLiveData.postValue(wizard)
                    kotlin.runCatching {

                        // The wizard's profile drives both the pattern reset and the rendering,
                        // while the posted pair carries the device's own profile.
                        val profile = wizard.config.ledProfile
                        shaderRepository.initDefaultPatterns(
                            resetPatterns = true,
                            ledProfile = profile
                        )
                        // Effects passed as JSON win over a passed list; otherwise build them from the default patterns
                        val effectsList = when {
                            // For example, with no JSON and a saved list of three effects, those
                            // three are rendered. With no JSON and an empty or null list, the
                            // effects are generated from the freshly reset patterns.
                            effectsJson.isNullOrEmpty() && !effectsList.isNullOrEmpty() -> effectsList
                            effectsJson.isNullOrEmpty() -> shaderRepository.generateEffectsFromPatterns()
                            else -> shaderRepository.retrieveEffectsList(effectsJson)
                        }

                        // Each render result destructures into an effect and its shader paths,
                        // which are wrapped in an EffectUI whose gallery entry is titled with the
                        // effect's name.
                        shaderRepository.retrieveEffectsRenders(effectsList, profile)
                            .map { (customEffect, paths) ->
                                EffectUI(
                                    effect = customEffect,
                                    model = EffectsGalleryModelOpenGl(
                                        GalleryEffectEntity("", title = customEffect.name),
                                        null,
                                        isLinear = false,
                                        shaderModel = paths,
                                        ledProfile = profile
                                    )
                                )
                            }.run {
                                // selectedDevice is read at this moment, not when the coroutine
                                // started.
                                effectPreviews.postValue(Pair(this, selectedDevice?.ledProfile))
                            }
                    }.onFailure { Timber.tag(TAG).e(it) }
                }
        }
    }
}
