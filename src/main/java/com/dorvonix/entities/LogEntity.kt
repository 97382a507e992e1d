/*
 * Immutable log record pairing an optional header with nullable message fields.
 */
package com.dorvonix.entities

data class LogEntity(
    val header: LogHeaderEntity?,
    val message: String?,
    val url: String?,
    val hcod: Int?,
    val tag: String?,
    val timestamp: String?,
    val lvl: String?
)
