/*
 * Sums the three pending counts into one total; for example 2, 1 and 3 give 6.
 */
package com.android.app.datasource

class PendingCountFunction {

    suspend operator fun invoke(
        pendingDevicesToBeProvisioned: Int,
        installationRequests: Int,
        allPendingCount: Int
    ): Int {
        return pendingDevicesToBeProvisioned + installationRequests + allPendingCount
    }
}
