/*
 * Builds a RolesEntity from a server map of role name to permission set, converting each set with
 * InstallationUserPermissionsMapper.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.installation.RolesEntity
import com.android.app.entity.installation.UserRoleEntity
import com.dorvonix.entities.remote.installations.InstallationUserPermissionsRemote
import javax.inject.Inject

class InstallationRolesMapper @Inject constructor(
    private val installationUserPermissionsMapper: InstallationUserPermissionsMapper,
) {

    fun fromRemote(remote: Map<String, InstallationUserPermissionsRemote>): RolesEntity =
        RolesEntity().apply {
            // Keys that UserRoleEntity.find does not recognise return null and are skipped, so
            // their permissions are silently dropped.
            remote.forEach { (key, value) ->
                UserRoleEntity.find(key)?.let { role ->
                    put(role, installationUserPermissionsMapper.fromRemote(value))
                }
            }
        }

    companion object {
        const val TAG = "InstallationRolesMapper"
    }
}
