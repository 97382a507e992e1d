/*
 * Decides whether a mappable object should be mapped over the 4G path. isEnabled checks the user,
 * the network and the phone in that order, and stops at the first failure. Only after all three
 * pass do the object's own support flag, LED count, connection kind and the force preference
 * decide the answer. isSupported is also public, for callers that only need the object's
 * capability.
 */
package com.dorvonix.mapping.connectivity

import android.app.ActivityManager
import android.app.Application
import android.content.Context

import com.android.app.repository.ConnectivityRepository
import com.android.app.repository.UserRepository
import com.dorvonix.mapping.dependencies.MappingPreferencesRepository
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.models.MappableObject

import javax.inject.Inject

class Mapping4gUseCase @Inject constructor(
    application: Application,
    private val preferencesRepository: MappingPreferencesRepository,
    private val reachability: ConnectivityRepository,
    private val userRepository: UserRepository,

    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingLoggable {
    private val activityManager =
        application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    private val isForced
        get() = preferencesRepository.force4g

    /**
     * Objects with more than 6000 LEDs that support 4G take this path whatever the force
     * preference or connection kind.
     */
    private fun isRequired(entity: MappableObject) =
        isSupported(entity) && entity.ledCount > 6000

    fun isSupported(entity: MappableObject) =
        entity.supports4gMapping

    private val isSupportedByAndroidDevice: Boolean
        get() {
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            val totalRamInMb = memoryInfo.totalMem / 1048576 // 1024 * 1024 = 1048576
            // Example: a phone reporting 8,000,000,000 bytes gives 7629 MB after integer division,
            // so it passes, while a 6 GB phone fails.
            return totalRamInMb > 7_000
        }

    fun isEnabled(entity: MappableObject): Boolean {
        // A missing user counts the same as a non-pro user.
        if (userRepository.getUser()?.isPro() != true) {
            return false
        }

        if (reachability.getCurrentConnectivityStatus() != ConnectivityRepository.ConnectivityStatus.Available) {
            return false
        }

        val hasSupportedDevice = isSupportedByAndroidDevice
        if (!hasSupportedDevice) {
            log("Phone does not support 4g mapping")
            return false
        }

        // The unsupported case falls through to false even when the force preference is set.
        return when {
            isRequired(entity) -> true

            isSupported(entity) -> when {
                // A locally connected object uses 4G only when the force preference is on, and a
                // remote one always does here.
                isForced || !entity.isLocal -> true
                else -> false
            }

            else -> false
        }
    }
}
