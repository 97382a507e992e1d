/*
 * Supplies the list of sanity checks to run on a device. The list holds only the save-layout
 * check, whatever device is passed in.
 */
package com.dorvonix.feature.sanitycheck

import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.feature.sanitycheck.operations.SanityCheckSaveLayout
import javax.inject.Inject

class SanityCheckOperationsProvider @Inject constructor(
    private val sanityCheckSaveLayout: SanityCheckSaveLayout,
) {
    fun getOperations(twObject: DorvonixDeviceEntity): List<SanityCheckOperation> {
        return listOf(
            sanityCheckSaveLayout,
        )
    }
}
