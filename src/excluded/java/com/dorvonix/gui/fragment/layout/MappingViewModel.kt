/*
 * Drives the mapping-setup screen by holding its state in LiveData fields: the chosen mapping
 * type, the algorithms offered for the selected device, the advanced-mode flag and the mapping
 * outcome. The selected device comes from selectedDevice if set, or else from DevicesManager;
 * getMappingAlgorithms and getDetailModel then store it back into selectedDevice. Almost every
 * method starts a coroutine on viewModelScope and publishes with postValue, so callers see results
 * only after the posted values arrive. Reads such as hasToChooseMapping and checkAndSetMappingType
 * use current values, so they should follow getMappingAlgorithms or a select call once its values
 * have been delivered.
 */
package com.dorvonix.gui.fragment.layout

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.core.CvManager
import com.dorvonix.core.manager.ProductManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.contains
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.TUtils
import com.brilalia.com.domain.repository.EffectsRepository
import com.brilalia.com.presentation.arch.SingleLiveData
import com.brilalia.com.presentation.model.DetailModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class MappingViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val deviceManager: DevicesManager,
    private val effectsRepository: EffectsRepository
): ViewModel() {

    val selectedMapping = MutableLiveData<String>()
    /**
     * Filled only by getMappingAlgorithms and read by selectEasyMapping and hasToChooseMapping, so
     * both treat a not-yet-loaded list as empty.
     */
    private val mappingAlgorithms = MutableLiveData<List<String>>()
    private val isAdvancedMapping = MutableLiveData<Boolean>()
    val isMappingSuccess = SingleLiveData<Boolean>()
    val isFromOnboarding: MutableLiveData<Boolean> = MutableLiveData()
    val isMappingPossible: SingleLiveData<Boolean> = SingleLiveData()
    val selectedDevice = MutableLiveData<DorvonixDevice>()
    val deviceLayoutLiveData = SingleLiveData<DetailModel>()

    /**
     * Derives the advanced flag from the current selectedMapping: true only for
     * CV_3D_RECONSTRUCTION, false for any other type or for null.
     */
    fun checkAndSetMappingType() {
        viewModelScope.launch {
            isAdvancedMapping.postValue(selectedMapping.value == CvManager.CV_3D_RECONSTRUCTION)
        }
    }

    fun checkMappingPossible() {
        viewModelScope.launch {
            // special case of mapping: check if connected to internet!
            if (selectedMapping.value == CvManager.CV_3D_RECONSTRUCTION) {
                // The internet check runs on the IO dispatcher, off the main thread, and postValue
                // lets the result be published from there.
                withContext(Dispatchers.IO) {
                    isMappingPossible.postValue(TUtils.isInternetAvailable())
                }
            } else {
                isMappingPossible.postValue(true)
            }
        }
    }

    fun getDetailModel() {
        viewModelScope.launch {
            // Stops without posting anything when neither the stored device nor the manager's
            // selection exists.
            val device = selectedDevice.value ?: deviceManager.getSelectedDevice(context) ?: return@launch
            updateSelectedDevice(device)

            // A null detail model leaves deviceLayoutLiveData untouched.
            effectsRepository.getDetailModel(device)?.let {
                deviceLayoutLiveData.postValue(it)
            }
        }
    }

    fun getMappingAlgorithms() {
        viewModelScope.launch {
            val device = selectedDevice.value ?: deviceManager.getSelectedDevice(context)
            device?.let {
                updateSelectedDevice(device)

                // A scene group gets only CV_2D, already selected; any other group gets CV_2D and
                // CV_3D_RECONSTRUCTION with nothing preselected.
                if (device.isGroup()) {
                    if (device.isGroupTypeScene()) {
                        mappingAlgorithms.postValue(listOf(CvManager.CV_2D))
                        selectedMapping.postValue(CvManager.CV_2D)
                    } else {
                        mappingAlgorithms.postValue(listOf(CvManager.CV_2D, CvManager.CV_3D_RECONSTRUCTION))
                    }
                } else {
                    val productManager = ProductManager.getInstance()
                    val algorithms = productManager.getMappingAlgorithms(context, device.productCode).toList()

                    mappingAlgorithms.postValue(algorithms)
                    // With exactly one algorithm there is nothing to choose, so it is selected at
                    // once; with two or more the user must pick.
                    if (algorithms.size == 1) {
                        selectedMapping.postValue(algorithms.first())
                    }
                }
            }
        }
    }

    fun performMappingSuccessOperations() {
        viewModelScope.launch {
            // Reads the manager's selected device, not selectedDevice, and does nothing if there
            // is none.
            val device = deviceManager.getSelectedDevice(context)
            device?.let {
                NetworkClient.deleteMoviesWithSetLedMode(device, true, null)
            }
        }
    }

    fun selectAdvancedMapping() {
        viewModelScope.launch {
            isAdvancedMapping.postValue(true)
            selectedMapping.postValue(CvManager.CV_3D_RECONSTRUCTION)
        }
    }

    fun selectEasyMapping() {
        viewModelScope.launch {
            isAdvancedMapping.postValue(false)

            // If the algorithm list has not loaded yet, this is false and CV_2D is chosen.
            val supportsSinglePass = mappingAlgorithms.value?.contains(CvManager.CV_3D_SINGLE_PASS, true) == true
            if (supportsSinglePass) {
                selectedMapping.postValue(CvManager.CV_3D_SINGLE_PASS)
            } else {
                selectedMapping.postValue(CvManager.CV_2D)
            }
        }
    }

    fun setIsFromOnboarding(isFromOnboarding: Boolean) {
        viewModelScope.launch {
            this@MappingViewModel.isFromOnboarding.postValue(isFromOnboarding)
        }
    }

    fun setMappingResult(isSuccess: Boolean) {
        viewModelScope.launch {

            if (isSuccess) {
                // This starts its own coroutine and returns at once, so the success result is
                // posted without waiting for that network call.
                performMappingSuccessOperations()
            }

            isMappingSuccess.postValue(isSuccess)
        }
    }

    fun updateSelectedDevice(device: DorvonixDevice) {
        viewModelScope.launch {
            // Assigning value directly needs the main thread, which viewModelScope's dispatcher
            // provides.
            selectedDevice.value = device
        }
    }

    /**
     * For example, a list of [CV_2D, CV_3D_RECONSTRUCTION] gives 2 > 1, so true; one entry or a
     * null list gives false.
     */
    fun hasToChooseMapping(): Boolean = (mappingAlgorithms.value?.size ?: 0) > 1

    fun isAdvancedMappingSelected(): Boolean = isAdvancedMapping.value == true
}
