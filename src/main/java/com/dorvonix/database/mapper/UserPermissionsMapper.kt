/*
 * Copies the eight permission fields between the database UserPermissions and
 * UserPermissionsEntity, with one method for each direction and no defaults or checks. Both
 * methods list the same fields, so a permission added to both types must be added to both methods
 * to survive a round trip.
 */
package com.dorvonix.database.mapper

import com.android.app.entity.installation.UserPermissionsEntity
import com.dorvonix.database.entities.UserPermissions
import javax.inject.Inject

class UserPermissionsMapper @Inject constructor() {

    /**
     * Builds the entity from the stored row by plain field assignment.
     */
    fun fromDatabase(model: UserPermissions): UserPermissionsEntity {
        return UserPermissionsEntity(
            ownership = model.ownership,
            deleteInstallation = model.deleteInstallation,
            objectManipulation = model.objectManipulation,
            mapping = model.mapping,
            deviceConfiguration = model.deviceConfiguration,
            generalConfiguration = model.generalConfiguration,
            remoteControl = model.remoteControl,
            contentCreator = model.contentCreator,
        )
    }

    /**
     * Exact inverse of fromDatabase, field for field.
     */
    fun toDatabase(entity: UserPermissionsEntity): UserPermissions {
        return UserPermissions(
            ownership = entity.ownership,
            deleteInstallation = entity.deleteInstallation,
            objectManipulation = entity.objectManipulation,
            mapping = entity.mapping,
            deviceConfiguration = entity.deviceConfiguration,
            generalConfiguration = entity.generalConfiguration,
            remoteControl = entity.remoteControl,
            contentCreator = entity.contentCreator,
        )
    }
}
