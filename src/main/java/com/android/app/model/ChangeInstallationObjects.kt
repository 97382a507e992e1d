/*
 * Pairs one installation id with a list of object ids.
 */
package com.android.app.model

data class ChangeInstallationObjects(
    val installationId: Int,
    val objectsIds: List<Int>
)
