/*
 * Passes the app version string straight to the force-update repository and returns its nullable
 * ForceUpdate result unchanged.
 */
package com.android.app.usecase.forceupdate

import com.android.app.entity.forceupdate.ForceUpdate
import com.android.app.repository.CheckForceUpdateRepository

import javax.inject.Inject

class CheckForceUpdateUseCase @Inject constructor(
    private val checkForceUpdateRepository: CheckForceUpdateRepository
) {
    suspend fun execute(versionApp: String): ForceUpdate? =
        checkForceUpdateRepository.checkForceUpdate(versionApp)
}
