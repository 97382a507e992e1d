/*
 * After a device password change, saves the last password attempts in preferences, then updates
 * the device's IP and network mode in the installation data, all on the IO dispatcher. The result
 * is the repository's Boolean. Any throwable from either step is logged, its stack trace printed,
 * and false returned.
 */
package com.android.app.usecase.installations.devices

import com.android.app.entity.device.NetworkModeEntity
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.PreferencesRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateDeviceAfterChangePasswordUseCase @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
    private val installationRepository: InstallationRepository,
    private val logRepository: LogRepository
) {

    companion object {
        const val TAG = "UpdateDeviceAfterChangePasswordUseCase"
    }

    suspend fun execute(
        mac: String, ip: String, networkMode: NetworkModeEntity
    ): Boolean {

        return withContext(Dispatchers.IO) {
            return@withContext try {
                // Runs before the network update, so the attempts stay saved even if the update
                // then throws.
                preferencesRepository.saveLastPasswordAttempts()
                installationRepository.updateDeviceNetworkData(mac, ip, networkMode)
            } catch (throwable: Throwable) {
                // The log message carries only mac and ip; the throwable's detail goes to
                // printStackTrace.
                logRepository.tag(TAG).e(
                    "execute: error updating device ($mac - $ip) after change password"
                )
                throwable.printStackTrace()
                false
            }
        }
    }
}
