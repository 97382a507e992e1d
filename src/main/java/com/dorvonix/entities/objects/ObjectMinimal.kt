/*
 * Holds an object's nullable id, its uuid and an installationUuid string.
 */
package com.dorvonix.entities.objects

data class ObjectMinimal(
    val id: Int?,
    val uuid: String,
    val installationUuid: String
)
