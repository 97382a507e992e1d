/*
 * Immutable invitation-code record with its roles, a non-null status and text timestamps.
 */
package com.android.app.entity.installation

data class InstallationInvitationCodeEntity(
    val invitationCode: String,
    val role: List<UserRoleEntity>,
    val status: UserStatusEntity,
    val created: String,
    val updated: String
)
