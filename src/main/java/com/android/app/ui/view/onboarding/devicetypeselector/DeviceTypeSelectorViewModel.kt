/*
 * Publishes a fixed catalogue of selectable device generations, split into pages of up to four
 * entries. It also publishes a flag telling whether the repository reports a music device. A flow
 * builds the model, queries the repository once and emits a single value. asLiveData exposes that
 * flow, and collection begins once the LiveData has an active observer.
 */
package com.android.app.ui.view.onboarding.devicetypeselector

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.android.app.repository.DeviceRepository
import com.android.app.ui.view.onboarding.DeviceGeneration
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

@HiltViewModel
class DeviceTypeSelectorViewModel
    @Inject
    constructor(
        private val deviceRepository: DeviceRepository,
    ) : ViewModel() {
        // bleSupported is fixed per entry in the catalogue below, not read from the repository.
        data class ItemDeviceType(
            val deviceGeneration: DeviceGeneration,
            val bleSupported: Boolean,
        )

        // A null slot marks an empty position on the page. The second page fills only item1, so
        // item2 to item4 are null.
        data class PageDeviceTypes(
            val item1: ItemDeviceType? = null,
            val item2: ItemDeviceType? = null,
            val item3: ItemDeviceType? = null,
            val item4: ItemDeviceType? = null,
        )

        data class DeviceTypeModel(
            val listPages: List<PageDeviceTypes>,
            val anyMusicPresent: Boolean,
        )

        // A repository failure inside the flow block stops the emit, so no model reaches
        // observers.
        val listLiveData: LiveData<DeviceTypeModel> =
            flow {
                /**
                 * The first page holds four generations that all support BLE. The second page
                 * holds Gen1 alone, with BLE marked unsupported.
                 */
                val listDeviceTypes =
                    listOf(
                        PageDeviceTypes(
                            ItemDeviceType(DeviceGeneration.Plus, true),
                            ItemDeviceType(DeviceGeneration.Gen2, true),
                            ItemDeviceType(DeviceGeneration.Music, true),
                            ItemDeviceType(DeviceGeneration.Squares, true),
                        ),
                        PageDeviceTypes(
                            ItemDeviceType(DeviceGeneration.Gen1, false),
                        ),
                    )
                /**
                 * anyMusicPresent is true whenever getDorvonixMusic() returns any non-null value.
                 */
                emit(DeviceTypeModel(listDeviceTypes, deviceRepository.getDorvonixMusic() != null))
            }.asLiveData()
    }
