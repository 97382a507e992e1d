/*
 * Pairs one installation id with a list of object ids to change together.
 */
package com.dorvonix.models

data class ChangeInstallationObjects(
	val installationId: Int,
	val objectsIds: List<Int>
)
