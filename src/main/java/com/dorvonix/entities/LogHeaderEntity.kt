/*
 * Immutable header data; all nine fields nullable, compared field-by-field in equality.
 */
package com.dorvonix.entities

data class LogHeaderEntity(
    val osv: String?,
    val hst: String?,
    val ver: String?,
    val uid: String?,
    val os: String?,
    val bld: Int?,
    val prd: String?,
    val fw: String?,
    val bkg: Boolean?
)
