/*
 * Bundles a shared installation with the accept or deny action to apply to it.
 */
package com.dorvonix.models

data class ShareInstallationParams(
    val sharedInstallationModel: SharedInstallationUiModel,
    val action: ShareInstallationAction
)
