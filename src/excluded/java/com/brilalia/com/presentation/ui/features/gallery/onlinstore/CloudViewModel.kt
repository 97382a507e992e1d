/*
 * Holds the online-store screen's state and its download actions. At creation it restores the
 * device list and then reads the selected device. Both getOnlineStore and downloadEffect use that
 * device and do nothing while it is null. Results go out through LiveData: onlineStoreEffects
 * carries the catalogue, and downloadCompleted carries the effect on success or null on failure.
 * copyEffect saves an effect's own JSON to the downloads folder. downloadEffect fetches its
 * content and passes it to the compile repository.
 */
package com.brilalia.com.presentation.ui.features.gallery.onlinstore

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Moshi
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.FileUtils
import com.brilalia.com.domain.entity.OnlineStoreEffectEntity
import com.brilalia.com.domain.entity.PrecompileEffectEntity
import com.brilalia.com.domain.repository.CloudRepository
import com.brilalia.com.domain.repository.CompileEffectsRepository
import com.brilalia.com.presentation.arch.SingleLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class CloudViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deviceManager: DevicesManager,
    private val cloudRepository: CloudRepository,
    private val compileEffectsRepository: CompileEffectsRepository,
    private val moshi: Moshi
) :
    ViewModel() {

    val selectedDevice = MutableLiveData<DorvonixDevice>()
    val onlineStoreEffects = MutableLiveData<List<OnlineStoreEffectEntity>>()
    val downloadCompleted = SingleLiveData<OnlineStoreEffectEntity?>()

    /**
     * The device list is restored before the selected device is read, so the selection is looked
     * up in the restored list.
     */
    init {
        deviceManager.restoreDeviceList(context)
        selectedDevice.value = deviceManager.getSelectedDevice(context)
    }

    /**
     * Runs on the caller's thread and writes the effect as JSON to "<uuid>.json", so an effect
     * with the same uuid replaces the earlier file. Any throwable is logged and turns into a null
     * emission.
     */
    fun copyEffect(effect: OnlineStoreEffectEntity) {
        try {
            val folder =
                FileUtils.getFolderDownloadedEffects(context) //NEW FILES IS DOWNLOADED IN THIS FOLDER
            val file = File(folder, "${effect.uuid}.json")

            val adapter = moshi.adapter<OnlineStoreEffectEntity>(OnlineStoreEffectEntity::class.java)

            FileOutputStream(file).use { it.write(adapter.toJson(effect).toByteArray()) }
            downloadCompleted.postValue(effect)
        } catch (e: Throwable) {
            downloadCompleted.postValue(null)
            Timber.e("error: $e")
        }
    }

    /**
     * Runs on the IO dispatcher. An empty byte array from the repository counts as a failed
     * download and posts null, not the effect.
     */
    fun downloadEffect(effect: OnlineStoreEffectEntity) {
        selectedDevice.value?.let { device ->
            viewModelScope.launch(Dispatchers.IO) {

                val contentByte = cloudRepository.downloadEffect(effect.contentUrl)
                if (contentByte.isNotEmpty()) {
                    val folder =
                        FileUtils.getFolderDownloadedEffects(context) //NEW FILES IS DOWNLOADED IN THIS FOLDER
                    val preCompileEffect = PrecompileEffectEntity.fromOnlineStoreEffectEntity(
                        effect,
                        contentByte, folder
                    )
                    // The effect is posted as completed only after preCompileEffect returns for
                    // the selected device.
                    compileEffectsRepository.preCompileEffect(device, preCompileEffect)
                    downloadCompleted.postValue(effect)
                } else {
                    Timber.e("download error: ${effect.contentUrl}")
                    downloadCompleted.postValue(null)
                }
            }
        }
    }

    /**
     * On any failure an empty list is posted, so observers see the same result as a store with no
     * effects.
     */
    fun getOnlineStore() {
        selectedDevice.value?.let { device ->
            viewModelScope.launch {
                try {
                    onlineStoreEffects.postValue(cloudRepository.getOnlineStore(device))
                } catch (e: Throwable) {
                    onlineStoreEffects.postValue(listOf())
                }
            }
        }
    }
}
