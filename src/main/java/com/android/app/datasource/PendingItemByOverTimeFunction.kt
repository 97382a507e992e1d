/*
 * Returns the same plain sum of its three counts as PendingCountFunction, with no weighting or
 * checks.
 */
package com.android.app.datasource

class PendingItemByOverTimeFunction {

    suspend operator fun invoke(
        pendingDevicesToBeProvisioned: Int,
        installationRequests: Int,
        allPendingCount: Int
    ): Int {
        return pendingDevicesToBeProvisioned + installationRequests + allPendingCount
    }
}
