/*
 * Describes a user's membership in one named installation, with roles, permissions and optional
 * status.
 */
package com.android.app.entity.installation

import com.android.app.entity.user.UserEntity

data class InstallationUserEntity(
        val id: Int,
        val firstName: String,
        val lastName: String,
        val email: String,
        val roles: List<UserRoleEntity>,
        val permissions: UserPermissionsEntity,
        val status: UserStatusEntity?,
        val installationName: String,
        val installationUuid: String
) {

    /**
     * True only when both the OWNER role and the ownership permission are present. A non-null
     * controlUser must also match this email exactly, case included.
     */
    fun isOwner(controlUser: UserEntity? = null) = (controlUser == null || controlUser.email == email)
            && roles.contains(UserRoleEntity.OWNER)
            && permissions.ownership

}
