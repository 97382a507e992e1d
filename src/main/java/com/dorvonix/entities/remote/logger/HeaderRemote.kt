package com.dorvonix.entities.remote.logger

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a header decodes with any key missing, and default JSON
 * encoding leaves null fields out.
 */
@Serializable
data class HeaderRemote(
    /* Operating System Version */
    val osv: String? = null,
    /* Hostname */
    val hst: String? = null,
    /* Application Version */
    val ver: String? = null,
    /* User Id */
    val uid: String? = null,
    /* Operating System */
    val os: String? = null,
    /* Build Number */
    val bld: Int? = null,
    /* Product */
    val prd: String? = null,
    val fw: String? = null,
    /* Background */
    val bkg: Boolean? = null,
)
