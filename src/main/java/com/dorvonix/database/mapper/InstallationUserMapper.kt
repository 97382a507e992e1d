/*
 * Converts installation users between domain entities and database rows, one at a time or as
 * lists. Roles are flattened into one separator-joined string and split back on read. Permissions
 * go through UserPermissionsMapper, and the status is looked up by its stored string.
 */
package com.dorvonix.database.mapper

import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.entity.installation.UserRoleEntity
import com.android.app.entity.installation.UserStatusEntity
import com.dorvonix.database.entities.InstallationUserDbModel
import java.util.Date
import javax.inject.Inject

class InstallationUserMapper @Inject constructor(private val userPermissionsMapper: UserPermissionsMapper) {

    fun fromDatabase(entities: List<InstallationUserDbModel>): List<InstallationUserEntity> {
        return entities.map(this::fromDatabase)
    }

    fun toDatabase(entities: List<InstallationUserEntity>): List<InstallationUserDbModel> {
        return entities.map(this::toDatabase)
    }

    /**
     * Reading splits roles on the separator and keeps only the strings that UserRoleEntity.find
     * resolves, so "a, b" gives the roles for "a" and "b" and an unrecognised entry is dropped.
     * The status string is resolved the same way with UserStatusEntity.find.
     */
    fun fromDatabase(model: InstallationUserDbModel): InstallationUserEntity {
        return InstallationUserEntity(
            id = model.id,
            firstName = model.firstName,
            lastName = model.lastName,
            email = model.email,
            roles = model.roles.split(ROLES_SEPARATOR).mapNotNull { UserRoleEntity.find(it) },
            permissions = userPermissionsMapper.fromDatabase(model.permissions),
            status = UserStatusEntity.find(model.status),
            installationName = model.installationName,
            installationUuid = model.installationUuid
        )
    }

    /**
     * Roles with values "a" and "b" are stored as "a, b". A null status is stored as an empty
     * string, and dateLastWritePending is set to now.
     */
    fun toDatabase(entity: InstallationUserEntity): InstallationUserDbModel {
        // actionStatus has no counterpart in the entity and is always written as an empty string.
        return InstallationUserDbModel(
            id = entity.id,
            firstName = entity.firstName,
            lastName = entity.lastName,
            email = entity.email,
            roles = entity.roles.joinToString(ROLES_SEPARATOR) { it.value },
            permissions = userPermissionsMapper.toDatabase(entity.permissions),
            status = entity.status?.status ?: "",
            installationName = entity.installationName,
            installationUuid = entity.installationUuid,
            actionStatus = "",
            dateLastWritePending = Date().time
        )
    }

    companion object {
        /**
         * The same value is used for both joining and splitting, so the two directions agree only
         * while this one constant is shared.
         */
        private const val ROLES_SEPARATOR = ", "
    }
}
