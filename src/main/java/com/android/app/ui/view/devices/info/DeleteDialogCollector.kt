/*
 * Forwards each device entity the view model emits to the fragment, which shows a delete
 * confirmation for it.
 */
package com.android.app.ui.view.devices.info

import com.android.app.entity.DorvonixDeviceEntity

import kotlinx.coroutines.flow.FlowCollector

class DeleteDialogCollector(private val fragment: ObjectDetailFragment) :
    FlowCollector<DorvonixDeviceEntity> {
    override suspend fun emit(value: DorvonixDeviceEntity) {
        fragment.showDeleteConfirmDialog(value)
    }
}
