/*
 * Runs each operation from the provider against one device, one after another in list order. It
 * returns their results in that same order, and a failed Result does not stop later operations.
 */
package com.dorvonix.feature.sanitycheck

import com.android.app.entity.DorvonixDeviceEntity
import javax.inject.Inject

class SanityCheckRepository @Inject constructor(
    private val sanityCheckOperationsProvider: SanityCheckOperationsProvider,
) {
    suspend fun sanityCheck(twObject: DorvonixDeviceEntity): List<Result<Unit>> {
        return sanityCheckOperationsProvider
            .getOperations(twObject = twObject)
            .map { it.run(twObject = twObject) }
    }
}
