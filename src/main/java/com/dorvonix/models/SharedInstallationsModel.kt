/*
 * Two lists of shared-installation rows, split by requesting side.
 */
package com.dorvonix.models

data class SharedInstallationsModel(
    val requestedByOwner: List<SharedInstallationUiModel>,
    val requestedByOther: List<SharedInstallationUiModel>,
)
