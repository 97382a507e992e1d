/*
 * Immutable snapshot grouping installation lists with one selected installation and an optional
 * current user.
 */
package com.dorvonix.models

import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.user.UserEntity

data class InstallationsModel(
    val allInstallations: List<InstallationEntity>,
    val myInstallations: List<InstallationEntity>,
    val sharedInstallations: List<InstallationEntity>,
    val selectedInstallation: InstallationEntity,
    val currentUser: UserEntity? = null
)
