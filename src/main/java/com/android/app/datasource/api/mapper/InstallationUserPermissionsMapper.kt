/*
 * Turns the server's permission flags into a UserPermissionsEntity.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.installation.UserPermissionsEntity
import com.dorvonix.entities.remote.installations.InstallationUserPermissionsRemote
import javax.inject.Inject

class InstallationUserPermissionsMapper @Inject constructor() {

    /**
     * A null remote, or any single null flag, becomes false, so missing data never grants a
     * permission; a null remote yields all eight flags false.
     */
    fun fromRemote(remote: InstallationUserPermissionsRemote?): UserPermissionsEntity =
        UserPermissionsEntity(
            ownership = remote?.ownership ?: false,
            deleteInstallation = remote?.deleteInstallation ?: false,
            objectManipulation = remote?.objectManipulation ?: false,
            mapping = remote?.mapping ?: false,
            deviceConfiguration = remote?.deviceConfiguration ?: false,
            generalConfiguration = remote?.generalConfiguration ?: false,
            remoteControl = remote?.remoteControl ?: false,
            contentCreator = remote?.contentCreator ?: false,
        )
}
