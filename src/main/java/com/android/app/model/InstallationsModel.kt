/*
 * Groups all installations, split into the user's own and shared ones, with the selected
 * installation and an optional current user that defaults to null.
 */
package com.android.app.model

import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.user.UserEntity

data class InstallationsModel(
    val allInstallations: List<InstallationEntity>,
    val myInstallations: List<InstallationEntity>,
    val sharedInstallations: List<InstallationEntity>,
    val selectedInstallation: InstallationEntity,
    val currentUser: UserEntity? = null
)
