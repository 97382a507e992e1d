/*
 * Immutable installation record that holds user and object lists; whether someone is the owner is
 * decided by each user entry.
 */
package com.android.app.entity.installation

import com.android.app.entity.user.UserEntity

data class InstallationEntity(
    val uuid: String,
    val id: Int? = null,
    val name: String? = null,
    val description: String = "",
    val imageUrl: String = "",
    val meta: String? = null,
    val users: List<InstallationUserEntity> = emptyList(),
    val objects: List<InstallationObjectEntity> = emptyList(),
    val actionStatus: String = ""
) {
    fun isOwner(controlUser: UserEntity): Boolean {
        // Returns true if any user entry reports ownership for controlUser; an empty users list
        // gives false.
        return users.firstOrNull { it.isOwner(controlUser) } != null
    }
}
