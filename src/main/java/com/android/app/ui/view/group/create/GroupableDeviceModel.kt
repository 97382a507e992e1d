/*
 * Holds a device with its summary, plus mutable selection and groupable flags.
 */
package com.android.app.ui.view.group.create

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity

data class GroupableDeviceModel(
    val device: DorvonixDeviceEntity,
    val deviceSummaryEntity: DeviceSummaryEntity,
) {
    /**
     * Declared in the body, so these flags are left out of equals, hashCode and copy.
     */
    var isChecked = false
    var isGroupable = true
}
