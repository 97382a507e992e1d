/*
 * Meets the diagnostics storage contract with empty methods. When diagnostics are disabled, every
 * setup, log, image and settings call is accepted and discarded without writing anything.
 */
package com.dorvonix.mapping.diagnostics

import android.graphics.Bitmap

class NoStoredDiagnostics : MappingDiagnosticsStorage {
    override fun setup(sessionId: String) { }

    override fun storeLogs(sessionId: String, logs: List<LogItem>) { }

    override fun storeImage(
        sessionId: String,
        image: Bitmap,
        step: Int,
        frame: Int,
        time: Long
    ) { }

    override fun storeSettings(
        sessionId: String,
        step: Int,
        settings: MappingDiagnosticsStepSettings
    ) { }
}
