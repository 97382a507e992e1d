/*
 * Loads a device by the id from the screen's navigation arguments, then, on request, works out
 * whether mapping may start and posts the answer as a MappingTipsModel. init must run first: it
 * launches the load and stores the result in the device field. checkMappingPossible reads that
 * field and does nothing while it is still null. Advanced mode needs an internet check on the IO
 * dispatcher; basic mode is always allowed.
 */
package com.android.app.ui.view.layout.mappingchoose

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.usecase.installations.objects.GetObjectUseCase
import com.android.app.utils.TUtils

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

@HiltViewModel
class ChooseMappingViewModel @Inject constructor(
    private val state: SavedStateHandle,
    private val getObjectUseCase: GetObjectUseCase
) : ViewModel() {

    private val mappingTipsLiveData = SingleLiveData<MappingTipsModel>()

    private var device: DorvonixDeviceEntity? = null

    fun checkMappingPossible(isAdvanced: Boolean) {
        Timber.tag("TEST_MAPPING_HYB").d("2. checkMappingPossible")
        // The non-null device is captured here, so the posted model carries this snapshot.
        device?.let { device ->
            Timber.tag("TEST_MAPPING_HYB").d("3. device:$device")

            viewModelScope.launch {
                // Advanced mapping needs an internet connection; basic mapping is always allowed
                val isMappingAllowed = if (isAdvanced) {
                    withContext(Dispatchers.IO) {
                        // Only the first entry of urlCheckList is probed.
                        TUtils.isInternetAvailable(TUtils.urlCheckList[0])
                    }
                } else {
                    true
                }
                Timber.tag("TEST_MAPPING_HYB").d("4. mappingAllowed: $isMappingAllowed")

                // postValue queues delivery to observers on the main thread.
                getMappingTipsLiveData().postValue(
                    MappingTipsModel(
                        device = device,
                        isAdvanced = isAdvanced,
                        isMappingAllowed = isMappingAllowed
                    )
                )
            }
        }
    }

    fun getMappingTipsLiveData(): SingleLiveData<MappingTipsModel> {
        return mappingTipsLiveData
    }

    fun init() {
        val args = ChooseMappingFragmentArgs.fromSavedStateHandle(state)
        viewModelScope.launch {
            // The field stays null until the use case returns, so earlier checks post nothing.
            device = getObjectUseCase.execute(args.dorvonixDeviceId)
        }
    }

    companion object {
        const val TAG = "ChooseMappingViewModel"
    }

    data class MappingTipsModel(
        val device: DorvonixDeviceEntity,
        val isAdvanced: Boolean,
        val isMappingAllowed: Boolean
    )
}
