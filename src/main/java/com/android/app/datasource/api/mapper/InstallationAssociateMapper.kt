/*
 * Converts an AssociateInstallationRemote into an InstallationAssociateEntity. Missing role lists
 * and text fields become empty values, and the role strings are resolved through
 * UserRoleEntity.find.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.installation.InstallationAssociateEntity
import com.android.app.entity.installation.UserRoleEntity
import com.android.app.entity.installation.UserStatusEntity
import com.dorvonix.entities.remote.installations.AssociateInstallationRemote
import javax.inject.Inject

class InstallationAssociateMapper @Inject constructor(
    private val userMapper: InstallationUserMapper
) {

    fun fromRemote(remote: AssociateInstallationRemote): InstallationAssociateEntity {
        return InstallationAssociateEntity(
            userId = remote.userId,
            invitationCode = remote.invitationCode,
            roles = remote.roles.orEmpty().mapNotNull { role ->
                UserRoleEntity.find(role)
            },
            status = UserStatusEntity.find(remote.status),
            installationName = remote.installationName.orEmpty(),
            created = remote.created.orEmpty(),
            updated = remote.updated.orEmpty()
        )
    }

    companion object {
        const val TAG = "InstallationAssociateMapper"
    }
}
