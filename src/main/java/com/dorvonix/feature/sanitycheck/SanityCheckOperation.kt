/*
 * One check run against a device entity, with success or failure returned as a Result.
 */
package com.dorvonix.feature.sanitycheck

import com.android.app.entity.DorvonixDeviceEntity

interface SanityCheckOperation {
    suspend fun run(twObject: DorvonixDeviceEntity): Result<Unit>
}
