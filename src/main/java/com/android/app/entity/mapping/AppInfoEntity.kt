package com.android.app.entity.mapping

/**
 * Represents information about the application.
 *
 * @param build The build number of the application.
 * @param name The name of the application.
 * @param version The version of the application.
 */
data class AppInfoEntity(
    val build: String?,
    val name: String?,
    val version: String?
)
