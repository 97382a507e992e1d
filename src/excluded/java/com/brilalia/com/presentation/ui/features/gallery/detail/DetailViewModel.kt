/*
 * Backs the effect detail screen. loadData finds the effect by uuid, reads the selected device,
 * and fills LiveData for the device detail, the effect, its favorite state and whether music can
 * be offered. toggleFavorite needs loadData to have run first. Music on/off state has its own
 * LiveData, which startMusic and stopMusic post.
 */
package com.brilalia.com.presentation.ui.features.gallery.detail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.core.manager.ProductManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.ledColorSpace
import com.brilalia.com.domain.repository.EffectsRepository
import com.brilalia.com.presentation.manager.MusicManager
import com.brilalia.com.presentation.model.DetailModel
import com.brilalia.com.presentation.model.EffectsGalleryModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class DetailViewModel @Inject constructor(@ApplicationContext private val context: Context,
                                          private val effectsRepository: EffectsRepository,
                                          private val musicManager: MusicManager,
                                          private val devicesManager: DevicesManager) : ViewModel() {

    /**
     * These are getters, not initialized properties, so pointing at backing fields declared
     * further down never reads an uninitialized field during construction.
     */
    val deviceDetailLiveData: MutableLiveData<DetailModel> get() = _deviceDetailLiveData
    val isMusicEnabledLiveData: MutableLiveData<Boolean> get() = _isMusicEnabledLiveData
    val effectLiveData: MutableLiveData<EffectsGalleryModel> get() = _effectLiveData
    val isMusicOnLiveData: MutableLiveData<Boolean> get() = _isMusicOnLiveData
    val isFavoriteLiveData: MutableLiveData<Boolean> get() = _isFavoriteLiveData

    private val _deviceDetailLiveData = MutableLiveData<DetailModel>()
    private val _isMusicEnabledLiveData = MutableLiveData<Boolean>()
    private val _effectLiveData = MutableLiveData<EffectsGalleryModel>()
    /**
     * Starts false so the music indicator has a value before any toggle, while the other fields
     * stay unset until loadData assigns them.
     */
    private val _isMusicOnLiveData = MutableLiveData(false)
    private val _isFavoriteLiveData = MutableLiveData<Boolean>()
    fun loadData(uuid: String?, effects: List<EffectsGalleryModel>?) {
        viewModelScope.launch {
            // Any failure is only logged, for example no selected device, null effects or no
            // matching uuid, and values already assigned before the failure keep them.
            runCatching {
                val device = devicesManager.getSelectedDevice(context)
                check(device != null && effects != null) { "effect not found" }
                val effect = effects.firstOrNull { it.compiledUuid == uuid } ?: error("effect not found")
                val deviceDetail = effectsRepository.getDetailModel(device)
                // A null detail model leaves the previous device detail in place rather than
                // clearing it.
                deviceDetail?.let { _deviceDetailLiveData.value = it }
                _effectLiveData.value = effect
                _isFavoriteLiveData.value = effectsRepository.isEffectIn(EffectsRepository.CompiledFilter.FAVORITES, effect)

                val micFilters = effect.micFilters
                // Music is offered only when all of these hold: Dorvonix Music is absent, the
                // product code does not disable "music", the effect is not native, and it has at
                // least one mic filter the device's LED color space supports.
                val isMusicEnabled = !devicesManager.isDorvonixMusicPresent(
                    context) && !ProductManager.getInstance().isDisabledFeaturesByProductCode(
                    context,
                    "music",
                    device.productCode
                ) && !effect.isNativeEffect && micFilters.allFilterSupported(device.ledColorSpace) && !micFilters.filters.isNullOrEmpty()
                _isMusicEnabledLiveData.value = isMusicEnabled
            }.onFailure { Timber.e(it) }
        }
    }

    fun startMusic() {
        viewModelScope.launch {
            // Audio recording starts on the main dispatcher, and only afterwards is activation
            // moved to Dispatchers.IO.
            musicManager.startAudioRecord()
            _isMusicOnLiveData.postValue(true)
            withContext(Dispatchers.IO) {
                musicManager.activate()
            }
        }
    }

    fun stopMusic() {
        // Unlike startMusic, this runs synchronously on the caller's thread with no coroutine.
        _isMusicOnLiveData.postValue(false)
        musicManager.deactivate()
    }

    fun toggleFavorite() {
        viewModelScope.launch {
            val effect = _effectLiveData.value ?: return@launch
            effectsRepository.toggleFavorite(effect)
            // The new state is the negation of the cached value, not re-read from the repository,
            // so if favorite state was never loaded the repository still toggles but the LiveData
            // stays unset.
            val isFavorite = _isFavoriteLiveData.value ?: return@launch
            _isFavoriteLiveData.postValue(!isFavorite)
        }
    }

    fun toggleMusic() {
        // The decision follows the manager's own active state, not isMusicOnLiveData, even if the
        // two disagree.
        if (!musicManager.isActive()) {
            startMusic()
        } else {
            stopMusic()
        }
    }
}
