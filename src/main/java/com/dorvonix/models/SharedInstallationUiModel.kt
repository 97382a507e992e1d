/*
 * Holds one shared installation for the UI, identified by numeric id and string UUID, with three
 * optional users.
 */
package com.dorvonix.models

import com.android.app.entity.installation.InstallationUserEntity

data class SharedInstallationUiModel(
    val type: ShareType,
    val installationId: Int,
    val installationUuid : String,
    val installationName: String,
    val requestingUser: InstallationUserEntity?,
    val invitedUser: InstallationUserEntity?,
    val installationOwner: InstallationUserEntity?,
)
