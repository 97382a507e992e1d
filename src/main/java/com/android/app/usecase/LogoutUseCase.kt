/*
 * Logs the user out on the IO dispatcher, then clears local state whether or not the remote logout
 * succeeded. A failure from userAuthRepository.logout() is caught and only logged, so the wipe of
 * encrypted preferences, marketing push opt-out, effects cache invalidation and client store
 * invalidation still run afterwards.
 */
package com.android.app.usecase

import com.android.app.datasource.EncryptPreferencesDataSource
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.UserAuthRepository
import com.dorvonix.manager.MarketingPushServiceManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogoutUseCase @Inject constructor(
    private val userAuthRepository: UserAuthRepository,
    private val effectsRepository: EffectsRepository,
    private val deviceRepository: DeviceRepository,
    private val marketingPushServiceManager: MarketingPushServiceManager,
    private val logRepository: LogRepository,
    private val encryptPreferencesDataSource: EncryptPreferencesDataSource,
) {
    suspend fun execute(): Unit = withContext(Dispatchers.IO) {
        val result = runCatching { userAuthRepository.logout() }
        result.exceptionOrNull()?.let { e ->
            logRepository.tag(TAG).e("Logout failed with e:${e.message}")
        }

        // Only the logout call is wrapped in runCatching, so an exception from any cleanup step
        // skips the steps after it and reaches the caller.
        encryptPreferencesDataSource.wipeAll()
        marketingPushServiceManager.optOut()
        effectsRepository.invalidateCache()
        deviceRepository.invalidateClientStore()
    }

    companion object {
        const val TAG = "LogoutUseCase"
    }
}
