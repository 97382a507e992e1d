/*
 * Moves both web app popup repository calls for a device onto the IO dispatcher, so callers
 * suspend until the repository answers or records the popup as shown.
 */
package com.android.app.usecase.webapppopup

import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.repository.WebAppPopupRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HandleWebAppPopupUseCase @Inject constructor(
    private val webAppPopupRepository: WebAppPopupRepository
) {

    suspend fun needToShowPopupForObject(dorvonixDevice: DorvonixDeviceEntity): Boolean =
        withContext(Dispatchers.IO) {
            webAppPopupRepository.shouldShowForObject(dorvonixDevice)
        }

    /**
     * Suspends until the write returns, and nothing here checks that needToShowPopupForObject was
     * asked first.
     */
    suspend fun setPopupShownForObject(dorvonixDevice: DorvonixDeviceEntity): Unit =
        withContext(Dispatchers.IO) {
            webAppPopupRepository.setPopupShownForObject(dorvonixDevice)
        }
}
