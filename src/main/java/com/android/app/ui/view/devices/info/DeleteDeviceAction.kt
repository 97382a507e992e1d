/*
 * Deletes one device entity through the view model's use cases, using the group use case when the
 * entity is a group.
 */
package com.android.app.ui.view.devices.info

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.usecase.DeleteDeviceUseCase
import com.android.app.usecase.DeleteDevicesGroupUseCase

class DeleteDeviceAction(private val entity: DorvonixDeviceEntity, private val model: ObjectDetailViewModel) {
    suspend operator fun invoke() {
        val result = if (entity.isGroup) model.deleteGroupUseCase.execute(
            DeleteDevicesGroupUseCase.Params(entity)
        ) else model.deleteDeviceUseCase.execute(DeleteDeviceUseCase.Params(entity, false))

        // A false result throws IllegalStateException, so callers must catch it to handle a failed
        // delete.
        check(result) { "Delete UseCase failed" }
    }
}
