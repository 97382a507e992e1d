/*
 * Converts installations, minimal installation rows and role records between database models and
 * domain entities. Roles go from a map keyed by role to one row per entry, and back to a list
 * built positionally. Writing skips any installation without a uuid.
 */
package com.dorvonix.database.mapper

import com.android.app.entity.RoleEntity
import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.installation.RolesEntity
import com.dorvonix.database.entities.InstallationDbModel
import com.dorvonix.database.entities.InstallationMinimalDb
import com.dorvonix.database.entities.RoleDbModel
import com.dorvonix.entities.installations.InstallationMinimal
import java.util.Date
import javax.inject.Inject

class InstallationMapper @Inject constructor() {

    fun fromDatabaseMinimal(
        model: InstallationMinimalDb,
        currentUserOwnership: Boolean? = null
    ): InstallationMinimal {
        // isOwner stays null when the caller does not know the current user's ownership.
        return InstallationMinimal(model.id, model.uuid, model.name, model.description, model.actionStatus)
                .apply {
                    isOwner = currentUserOwnership
                }
    }

    /**
     * One row per map entry, with the key stored as its value; row order follows the map's
     * iteration order.
     */
    fun getDbRoles(roles: RolesEntity) = roles.entries.map {
        RoleDbModel(
            role = it.key.value,
            deleteInstallation = it.value.deleteInstallation,
            ownership = it.value.ownership,
            objectManipulation = it.value.objectManipulation,
            mapping = it.value.mapping,
            deviceConfiguration = it.value.deviceConfiguration,
            generalConfiguration = it.value.generalConfiguration,
            remoteControl = it.value.remoteControl,
            contentCreator = it.value.contentCreator
        )
    }.toList()

    /**
     * A null list gives null and an empty list gives an empty list; fields are passed by position,
     * so their order must match RoleEntity's constructor.
     */
    suspend fun getRoles(roles: List<RoleDbModel>?): List<RoleEntity>? {
        return roles?.map {
            RoleEntity(
                it.role,
                it.deleteInstallation,
                it.ownership,
                it.objectManipulation,
                it.mapping,
                it.deviceConfiguration,
                it.generalConfiguration,
                it.remoteControl,
                it.contentCreator,
            )
        }
    }

    /**
     * Keeps positions: a null entity or one without a uuid becomes a null entry, so the result may
     * contain nulls.
     */
    fun toDatabase(entities: List<InstallationEntity>) =
        entities.map { toDatabase(it) }

    /**
     * A missing name is stored as an empty string; id, actionStatus, imageUrl and description are
     * copied as they are.
     */
    fun toDatabase(entity: InstallationEntity?): InstallationDbModel? =
        if (entity != null && entity.uuid != null) {
            // Every written row is marked not pending and not deleted, with dateLastWritePending set to the
            // current time in milliseconds.
            InstallationDbModel(
                id = entity.id,
                uuid = entity.uuid,
                name = entity.name ?: "",
                pending = false,
                deleted = false,
                actionStatus = entity.actionStatus,
                imageUrl = entity.imageUrl,
                dateLastWritePending = Date().time,
                description = entity.description
            )
        } else null
}
