/*
 * For each installation, builds an ObjectStatusModel for the view model's current object and emits
 * it. The model combines the object's fields with the installation name and the user's permissions
 * in that installation.
 */
package com.android.app.ui.view.devices.info

import com.dorvonix.entities.installations.InstallationMinimal
import com.dorvonix.models.installations.ObjectStatusModel
import kotlinx.coroutines.flow.FlowCollector

class ObjectStatusFlowCollector<T>(
    private val collector: FlowCollector<ObjectStatusModel?>,
    private val model: ObjectDetailViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val installation = value as InstallationMinimal
        var status: ObjectStatusModel? = null
        // Null is emitted when the uuid is unset or no object is found.
        model.dorvonixObjectUuid?.let {
            // Each object that is found also overwrites the view model's objectStartName as a side
            // effect.
            model.getObjectUseCase.execute(it)?.let { dorvonixObject ->
                model.objectStartName = dorvonixObject.objectName
                val userPermission = model.getUserPermissionsUseCase.execute(installation.uuid)
                // When permissions are absent, both userCanManipulate and userCanRename become
                // false.
                status = ObjectStatusModel(
                    objectName = dorvonixObject.objectName,
                    remoteId = dorvonixObject.remoteObjectId,
                    isGroup = dorvonixObject.isGroup,
                    groupType = dorvonixObject.groupType,
                    currentInstallationName = installation.name,
                    userCanManipulate = userPermission?.objectManipulation ?: false,
                    userCanRename = userPermission?.generalConfiguration ?: false
                )
            }
        }
        collector.emit(status)
    }
}
