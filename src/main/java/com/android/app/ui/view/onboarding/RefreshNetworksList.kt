/*
 * Refreshes the network list from the BluFi manager, posts it as distinct SSIDs, then runs the
 * music Wi-Fi check. HideLoader is posted even when no loader was shown.
 */
package com.android.app.ui.view.onboarding

import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader

internal suspend fun OnBoardingViewModel.runRefreshNetworksList(showLoader: Boolean) {
    if (showLoader && !isMusicAndHasWifi()) progressLiveData.postValue(ShowLoader())
    val networks = blufiManager.getNetworksList()
    progressLiveData.postValue(HideLoader)
    networkScanResult.postValue(networks.map { it.ssid }.distinct())
    checkMusicSetWifi()
}
