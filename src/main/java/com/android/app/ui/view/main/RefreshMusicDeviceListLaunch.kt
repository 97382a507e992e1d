package com.android.app.ui.view.main

import com.android.app.entity.DeviceFamilyEntity

/**
 * Same use case as the main list, restricted to DORVONIX_MUSIC devices.
 */
internal suspend fun MainViewModel.refreshMusicDevices(firstValue: String, secondValue: String) {
    gestaltWithNetworkModeAndRefreshDevicesUseCase.execute(
        DeviceFamilyEntity.DORVONIX_MUSIC,
        firstValue,
        secondValue
    )
}
