/*
 * A contract for saving mapping diagnostics grouped by session id: images by step, frame and time,
 * the log list, and each step's settings.
 */
package com.dorvonix.mapping.diagnostics

import android.graphics.Bitmap

interface MappingDiagnosticsStorage {
    fun setup(sessionId: String)
    fun storeImage(sessionId: String, image: Bitmap, step: Int, frame: Int, time: Long)
    fun storeLogs(sessionId: String, logs: List<LogItem>)
    fun storeSettings(sessionId: String, step: Int, settings: MappingDiagnosticsStepSettings)
}
