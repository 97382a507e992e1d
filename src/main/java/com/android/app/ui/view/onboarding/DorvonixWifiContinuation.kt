/*
 * Starts the BluFi connection step of onboarding for a chosen device, or falls back to the Wi-Fi
 * Direct flow when no device is given, then branches on the connect result.
 */
package com.android.app.ui.view.onboarding

import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.bluetooth.BluFiDevice
import com.dorvonix.entities.responses.TResult
import com.dorvonix.models.navigation.WifiDirectConfigType

import timber.log.Timber

internal suspend fun OnBoardingViewModel.continueWithDorvonixWifi(blufiDevice: BluFiDevice?) {
    // A null device skips BluFi entirely and routes to the LegacyWifi config.
    if (blufiDevice == null) {
        goToWifiDirect(WifiDirectConfigType.LegacyWifi)
        return
    }
    Timber.tag("OnboardingViewModel")
        .d("continueWithDorvonixWifi blufiDevice=${blufiDevice.name} with address=${blufiDevice.device.address}")
    softApSsid = blufiDevice.name
    progressLiveData.postValue(ShowLoader())
    when (val result = blufiManager.connect(blufiDevice.device, false)) {
        is TResult.Success -> getFwVersion()
        is TResult.Failure -> onConnectionFailed(result.value)
    }
}
