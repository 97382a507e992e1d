package com.dorvonix.models.installations

/**
 * Model for InstallationDetailView: screen where it is possible to change name of an installation.
 *
 * param [name] - name of the installation
 * param [maxNameChars] - max allowed number of characters for name
 * */
data class InstallationDetail(
    val name: String,
    val maxNameChars: Int
)
