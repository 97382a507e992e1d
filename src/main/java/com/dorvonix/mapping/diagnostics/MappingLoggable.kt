/*
 * Gives implementers log and logError that forward to their diagnostics, tagged with the class's
 * simple name, or NoName when it has none.
 */
package com.dorvonix.mapping.diagnostics

interface MappingLoggable {
    val diagnostics: MappingDiagnosticsUseCase

    fun log(content: String) {
        diagnostics.log(this::class.simpleName ?: "NoName", content)
    }

    fun logError(content: String) {
        diagnostics.logError(this::class.simpleName ?: "NoName", content)
    }
}
