/*
 * Holds in-memory session flags: whether onboarding is showing, and which BSSIDs have had their
 * password changed. Nothing is persisted, so all flags reset when the process ends.
 */
package com.android.app.datasource

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceClientStore @Inject constructor() {

    private var isOnboardingVisible = false
    private val passwordChangedMap = mutableMapOf<String, Boolean>()

    fun isOnBoardingVisible(): Boolean {
        return isOnboardingVisible
    }

    fun setOnBoardingVisible(value: Boolean) {
        isOnboardingVisible = value
    }

    /**
     * An unknown BSSID reads as false.
     */
    fun isPasswordChanged(bssid: String): Boolean {
        return passwordChangedMap[bssid] ?: false
    }

    fun setPasswordChanged(bssid: String) {
        passwordChangedMap[bssid] = true
    }

    /**
     * A null or unrecorded BSSID is ignored.
     */
    fun resetPasswordChanged(bssid: String?) {
        if (bssid != null && passwordChangedMap.containsKey(bssid)) {
            passwordChangedMap.remove(bssid)
        }
    }

    companion object {
        private const val TAG = "DeviceClientStore"
    }
}
