package com.android.app.datasource.api.mapper

import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.entity.installation.UserRoleEntity
import com.android.app.entity.installation.UserStatusEntity
import com.dorvonix.entities.remote.installations.InstallationUserRemote
import javax.inject.Inject

class InstallationUserMapper @Inject constructor(
    private val installationUserPermissionsMapper: InstallationUserPermissionsMapper,
) {

    /**
     * Only id is required and throws when null. Missing names and email become empty strings, and
     * unknown roles are dropped. A null installationName or installationUuid becomes an empty
     * string.
     */
    fun fromRemote(installationUuid: String?, userRemote: InstallationUserRemote): InstallationUserEntity =
        InstallationUserEntity(
            id = userRemote.id ?: throw IllegalArgumentException("User id cannot be null"),
            firstName = userRemote.firstName.orEmpty(),
            lastName = userRemote.lastName.orEmpty(),
            email = userRemote.email.orEmpty(),
            roles = userRemote.roles.orEmpty().mapNotNull(UserRoleEntity::find),
            permissions = installationUserPermissionsMapper.fromRemote(userRemote.permissions),
            status = UserStatusEntity.find(userRemote.status),
            installationName = userRemote.installationName.orEmpty(),
            installationUuid = installationUuid.orEmpty()
        )

    companion object {
        const val TAG = "InstallationUserMapper"
    }
}
