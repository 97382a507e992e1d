/*
 * Splits discovered devices into plus and non-plus groups and emits them for multi-onboarding, or
 * emits a skip route when the list is empty.
 */
package com.android.app.ui.view.onboarding

import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.models.navigation.OnboardingNavigationRoute
import com.dorvonix.models.onboading.OnboardingPlusData
import java.util.ArrayList

internal suspend fun OnBoardingViewModel.runCheckDeviceFounded(devices: List<DorvonixDeviceEntity>) {
    if (devices.size < 1) {
        _navigationState.emit(OnboardingNavigationRoute.SkipMultiOnboarding)
        return
    }

    val plusDevices = ArrayList<DorvonixDeviceEntity>()
    val nonPlusDevices = ArrayList<DorvonixDeviceEntity>()
    devices.forEach {
        if (it.isPlus) plusDevices.add(it)
        else nonPlusDevices.add(it)
    }

    // A popup is shown only for two or more plus devices. With one plus and two others, the plus
    // device joins the plain list, giving three, yet is still passed to the mapper.
    val needToShowPopup = plusDevices.size > 1
    if (!needToShowPopup) nonPlusDevices.addAll(plusDevices)

    _multipleOnboardingCheck.emit(
        OnboardingPlusData(
            needToShowPopup,
            nonPlusDevices,
            uiMapper.getDeviceMultiOnboarding(plusDevices)
        )
    )
}
