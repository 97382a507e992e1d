/*
 * Immutable record of one installation associate: an optional user id or invitation code, its
 * roles, a nullable status and text timestamps.
 */
package com.android.app.entity.installation

data class InstallationAssociateEntity(
    val userId: Int? = null,
    val invitationCode: String? = null,
    val roles: List<UserRoleEntity>,
    val status: UserStatusEntity?,
    val installationName: String,
    val created: String,
    val updated: String
)
