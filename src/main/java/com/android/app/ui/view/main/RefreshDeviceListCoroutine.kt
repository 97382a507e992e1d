package com.android.app.ui.view.main

import com.android.app.entity.DeviceFamilyEntity

/**
 * Refreshes only the DORVONIX family, passing both values through unchanged.
 */
suspend fun MainViewModel.refreshDeviceListOnSuccess(firstValue: String, secondValue: String?) =
    gestaltWithNetworkModeAndRefreshDevicesUseCase.execute(
        DeviceFamilyEntity.DORVONIX,
        firstValue,
        secondValue
    )
