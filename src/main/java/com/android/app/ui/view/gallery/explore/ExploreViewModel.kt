/*
 * Drives the explore gallery screen: it tracks the selected device, refreshes the local effect
 * gallery, brings in cloud effects and compiles them for that device. init() collects the selected
 * device into selectedDevice and isRealDeviceListEmpty, and the effect methods throw when
 * selectedDevice is still null. getEffect() checks a cloud effect's compatibility with the device,
 * then hands it to downloadEffect() for precompiling or to saveEffect(). addEffect() adds a
 * downloaded effect to the gallery, compiles it, caches the result and loads its animation.
 * loadEffect() depends on the uuid that getEffect() stored earlier, and results reach the UI
 * through the SingleLiveData fields.
 */
package com.android.app.ui.view.gallery.explore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.NoInternetConnectionException
import com.android.app.datasource.FileDataSource
import com.android.app.entity.CloudEffectEntity
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.ScriptEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectType
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.repository.CloudRepository
import com.android.app.repository.CompileEffectsRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LayoutRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.dorvonix.entities.responses.TResult
import com.dorvonix.utils.TUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

/**
 * Hilt injects the repositories, and SavedStateHandle holds the web view navigation history under
 * the "webViewHistory" key.
 */
@HiltViewModel
class ExploreViewModel @Inject constructor(
    private val state: SavedStateHandle,
    private val deviceRepository: DeviceRepository,
    internal val cloudRepository: CloudRepository,
    private val compileEffectsRepository: CompileEffectsRepository,
    private val effectsRepository: EffectsRepository,
    internal val layoutRepository: LayoutRepository,
    private val fileDataSource: FileDataSource,
    internal val installationRepository: InstallationRepository,
) :
    ViewModel() {

    companion object {
        private const val TAG = "CloudVM"
    }

    /**
     * Both downloadEffect and saveEffect post the effect entity on success and null on any
     * failure, so observers must handle null.
     */
    val downloadCompleted = SingleLiveData<CloudEffectEntity?>()

    /**
     * The flag is true only when addEffect finishes every step; on failure the device is whatever
     * selectedDevice holds then, possibly null.
     */
    val compileCompleted = SingleLiveData<Pair<Boolean, DorvonixDeviceEntity?>>()

    /**
     * addEffect posts ShowLoader before its work and HideLoader after it, on both success and
     * failure.
     */
    val compileEffectsLoading = SingleLiveData<LoaderAction>()

    val effectLoaded = SingleLiveData<GalleryEffectEntity>()

    val dataLoadedLiveData = SingleLiveData<Unit>()

    val webViewLoaderLiveData = SingleLiveData<LoaderAction>()

    /**
     * Receives NoInternetConnectionException from init, incompatibility error codes and any
     * failure in getEffect.
     */
    val errorCaught = SingleLiveData<Throwable>()

    private val _selectedEffectUuid = MutableLiveData<String>()

    /**
     * Stays null until the first device emission in init; until then getEffect, downloadEffect,
     * addEffect and loadEffect throw IllegalStateException.
     */
    internal var selectedDevice: DorvonixDeviceEntity? = null

    /**
     * Starts true, so isDeviceListEmpty() reports empty until init has counted the valid
     * installations.
     */
    internal var isRealDeviceListEmpty = true

    val selectedEffectUuid: LiveData<String>
        get() = _selectedEffectUuid

    val webViewHistory: MutableList<String>
        get() {
            // On first access an empty list is created and stored in the state, and that same
            // instance is returned, so add and clear on it change the saved history in place.
            return state["webViewHistory"] ?: mutableListOf<String>().apply {
                state["webViewHistory"] = this
            }
        }

    /**
     * Reports empty when no device is selected or there are no valid installations, even if a
     * device is selected.
     */
    fun isDeviceListEmpty() = selectedDevice == null || isRealDeviceListEmpty

    fun init() {
        Timber.tag(TAG).d("explore init")
        // collectLatest cancels the previous block when a new device arrives, but loadData starts
        // its own viewModelScope coroutine, so a refresh that has already started keeps running.
        viewModelScope.launch(Dispatchers.IO) {
            //device selected
            deviceRepository.getSelectedObject().collectLatest { device ->
                selectedDevice = device
                // A count of 0 marks the list as empty, and any count of 1 or more marks it as not
                // empty.
                isRealDeviceListEmpty = installationRepository.getValidObjectsCount() < 1
                TUtils.isInternetAvailableAsync { isInternetAvailable ->
                    if (isInternetAvailable) {
                        loadData(device)
                    } else {
                        errorCaught.postValue(NoInternetConnectionException())
                    }
                }
            }
        }
    }

    private fun loadData(device: DorvonixDeviceEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            //update local gallery
            effectsRepository.loadEffectsGallery(device)
            // The gallery list returned by the repository is dropped here, and observers receive
            // only the completion signal.
            dataLoadedLiveData.postValue(Unit)
        }
    }

    /**
     * Returns true or false for whether the downloaded effect file exists, and null when the uuid
     * is blank or cannot be parsed; "abc", for example, fails in UUID.fromString and yields null.
     */
    fun checkEffectExists(uuid: String): Boolean? {
        return try {
            if (uuid.isBlank()) {
                throw IllegalStateException("uuid is empty")
            }

            // UUID.toString gives the lowercase canonical form, so an upper-case uuid maps to the
            // same file name that downloadEffect writes.
            val name = UUID.fromString(uuid).toString() + ".json"
            val file = File(fileDataSource.createFolderDownloadedEffects(), name)
            file.exists()
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "checkEffectExists failed")
            null
        }
    }

    fun storeNewDestination(url: String) {
        webViewHistory.add(url)
    }

    fun resetWebViewHistory() {
        webViewHistory.clear()
    }

    fun showWebViewLoader() {
        webViewLoaderLiveData.postValue(ShowLoader())
    }

    fun hideWebViewLoader() {
        webViewLoaderLiveData.postValue(HideLoader)
    }

    fun getEffect(uuid: String) {
        // This launch has no dispatcher and so runs on the main thread, which the synchronous
        // LiveData value assignment below requires.
        viewModelScope.launch {
            try {
                val device = selectedDevice
                    ?: throw IllegalStateException("Selected device not found!!")
                // Stored before any network call, so loadEffect can later match on this uuid even
                // if the fetch fails.
                _selectedEffectUuid.value = uuid

                withContext(Dispatchers.IO) {
                    val ledDevice = layoutRepository.getDeviceLayout(device, false)

                    val effect = cloudRepository.getEffect(uuid = uuid)
                    if (effect is TResult.Success) {
                        val compatibilityResponse = effect.value.isCompatibleWith(
                            device,
                            ledDevice
                        )

                        val isCompatible = compatibilityResponse.first
                        val errorCode = compatibilityResponse.second

                        if (isCompatible) {
                            Timber.tag(TAG).d("effect:${effect.value.name} is compatible with device selected")
                            // JS effects with a content URL go through download and precompile;
                            // every other effect is saved directly.
                            if (effect.value.type == EffectType.JS && effect.value.contentUrl.isNotBlank()) {
                                downloadEffect(effect.value)
                            } else {
                                saveEffect(effect.value)
                            }
                        } else {
                            Timber.tag(TAG)
                                .d("effect:${effect.value.name} is NOT compatible with device selected")

                            // An incompatible effect with a null error code posts nothing, so the
                            // UI gets no feedback in that case.
                            if (errorCode != null) {
                                errorCaught.postValue(errorCode)
                            }
                        }
                    } else if (effect is TResult.Failure) {
                        // A Failure result is turned into a plain Exception so the catch below
                        // reports it through errorCaught.
                        throw Exception()
                    }
                }
            } catch (e: Throwable) {
                Timber.tag(TAG).e("getEffect failed with:$e")
                errorCaught.postValue(e)
            }
        }
    }


    /**
     * Runs in its own coroutine, so its errors reach downloadCompleted as null, not the catch
     * block in getEffect.
     */
    internal fun downloadEffect(effect: CloudEffectEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val device = selectedDevice
                    ?: throw IllegalStateException("Selected device not found!!")

                val response = cloudRepository.downloadEffect(effect.contentUrl)
                // A null or blank body is treated as a failure before any precompile work starts.
                if (response.isNullOrBlank()) {
                    throw IllegalStateException("The content with url: ${effect.contentUrl} is empty")
                }

                //prepare precompile object
                val preCompileEntity = PrecompileEffectEntity(
                    ScriptEntity(response, UUID.fromString(effect.uuid).toString() + ".json"),
                    fileDataSource.createFolderDownloadedEffects(),
                    effect.layoutType,
                    effect.ledProfiles,
                    category = effect.category,
                    type = effect.type,
                )

                //start precompile
                compileEffectsRepository.preCompileEffect(device, preCompileEntity)

                //send the event
                downloadCompleted.postValue(effect)

            } catch (e: Throwable) {
                Timber.tag(TAG).e("downloadEffect failed with e:$e")
                downloadCompleted.postValue(null)
            }
        }

    }

    internal fun saveEffect(effect: CloudEffectEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                cloudRepository.saveDownloadedEffectToFile(effect = effect)

                //send the event
                downloadCompleted.postValue(effect)

            } catch (e: Throwable) {
                Timber.tag(TAG).e("saveEffect failed with e:$e")
                downloadCompleted.postValue(null)
            }
        }
    }

    /**
     * Runs the full pipeline: load the downloaded effect, add it to the gallery, compile it
     * against the layout fetched with false, cache that result, then load the animation.
     */
    fun addEffect(uuid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            compileEffectsLoading.postValue(ShowLoader())
            try {
                val device = selectedDevice
                    ?: throw IllegalStateException("Selected device not found!!")

                //Get the Effect
                val effectResult =
                    effectsRepository.loadDownloadedEffect(device, uuid)
                // The gallery step uses the layout fetched without the false argument, while
                // compilation below uses the variant fetched with false.
                val ledDevice = layoutRepository.getDeviceLayout(device)
                effectsRepository.addEffectToGallery(device, ledDevice, effectResult)

                val deviceTuned = layoutRepository.getDeviceLayout(device, false)
                //Compile
                val compileResult =
                    compileEffectsRepository.compileEffect(device, deviceTuned, effectResult, true)
                // Only the first element of the compile result is kept, as the effect's cached
                // entity, before the cache is updated.
                effectResult.cachedEffectEntity = compileResult.first
                effectsRepository.updateEffectCache(device, effectResult, true)

                //Load animation
                val deviceLoaded = layoutRepository.getDeviceLayout(device)
                // The layout is fetched again after compiling, and its source is passed with the
                // device's LED profile to load the animation.
                effectsRepository.loadAnimation(deviceLoaded.source, effectResult, device.ledProfile)
                compileCompleted.postValue(Pair(true, device))

            } catch (e: Throwable) {
                Timber.tag(TAG).w(e)
                compileCompleted.postValue(Pair(false, selectedDevice))
            }
            // Posted outside the try, so the loader is hidden after both success and failure.
            compileEffectsLoading.postValue(HideLoader)
        }
    }

    /**
     * Reloads the gallery and posts the entry whose sourceUUID matches the uuid stored by
     * getEffect, ignoring case; the match fails if getEffect has not run.
     */
    fun loadEffect() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val device = selectedDevice
                    ?: throw IllegalStateException("Selected device not found!!")
                //update local gallery
                val list = effectsRepository.loadEffectsGallery(device)

                //Get the first effect in the list whose source uuid matches the selected one
                val sourceUuid = selectedEffectUuid.value
                val selectedEffect = list.firstOrNull {
                    it.sourceUUID.equals(sourceUuid, ignoreCase = true)
                }
                    ?: throw IllegalStateException("Effect with uuid $sourceUuid not found")

                effectLoaded.postValue(selectedEffect)

            } catch (e: Throwable) {
                // Failures are only logged, so effectLoaded stays silent when no device is
                // selected or no entry matches.
                Timber.tag(TAG).e(e, "loadEffect failed")
            }
        }
    }
}
