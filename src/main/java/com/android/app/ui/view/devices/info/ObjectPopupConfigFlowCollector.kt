/*
 * Turns each installation into an ObjectPopupMenuConfig for the object whose uuid the view model
 * holds. It combines that object, the user's permissions in the installation and the repository's
 * check for whether the device is local.
 */
package com.android.app.ui.view.devices.info

import com.android.app.repository.DeviceRepository
import com.dorvonix.entities.installations.InstallationMinimal
import com.dorvonix.models.installations.ObjectPopupMenuConfig
import kotlinx.coroutines.flow.FlowCollector

class ObjectPopupConfigFlowCollector<T>(
    private val collector: FlowCollector<ObjectPopupMenuConfig?>,
    private val model: ObjectDetailViewModel,
    private val repository: DeviceRepository
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val installation = value as InstallationMinimal
        var config: ObjectPopupMenuConfig? = null
        // Null is emitted when no object uuid is set or the use case finds no object.
        model.dorvonixObjectUuid?.let {
            model.getObjectUseCase.execute(it)?.let { dorvonixObject ->
                val userPermission = model.getUserPermissionsUseCase.execute(installation.uuid)
                val inLocal = repository.isDeviceInLocal(dorvonixObject.macAddress)
                // Missing permissions count as denied.
                val canConfigureDevice = userPermission?.deviceConfiguration ?: false
                // Delete requires both configuration rights and a local device, so a user with
                // configuration rights still gets delete disabled when inLocal is false.
                config = ObjectPopupMenuConfig(
                    enableAutoConfig = dorvonixObject.hasAnyPlus() && !dorvonixObject.isAllLightWall,
                    enableDelete = canConfigureDevice && inLocal,
                    usePopup = userPermission?.objectManipulation ?: false
                )
            }
        }
        collector.emit(config)
    }
}
