/*
 * Records diagnostics for one mapping session. mappingStarted clears buffered logs, opens a
 * session named by a timestamp and prepares storage. Captured frames and per-step camera settings
 * are then written under that session, and mappingStopped writes the buffered log entries and
 * closes the session. log and logError buffer each entry and echo it to Timber under the MAPPING
 * tag.
 */
package com.dorvonix.mapping.diagnostics

import android.app.Application
import com.dorvonix.mapping.analysis.VideoAnalyzerCameraSettings
import com.dorvonix.mapping.camera.MappingFrame
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.dependencies.MappingPreferencesRepository
import com.dorvonix.mapping.metadata.MappingMetadata
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

class MappingDiagnosticsUseCase @Inject constructor(
    private val application: Application,
    private val preferencesRepository: MappingPreferencesRepository
) {
    /**
     * The storage is chosen once, on first use, so changing the preference later does not switch
     * storage for this instance.
     */
    private val storage: MappingDiagnosticsStorage by lazy {
        if (preferencesRepository.diagnosticsEnabled) {
            FileBasedMappingDiagnosticsStorage(application)
        } else {
            NoStoredDiagnostics()
        }
    }

    companion object {
        /**
         * Companion state is shared by every instance, so entries from any instance land in the
         * same session buffer.
         */
        private var sessionId: String = ""
        private val logs: MutableList<LogItem> = mutableListOf()
    }

    private fun newSessionId(): String {
        // Builds a timestamp in the default locale and time zone, joining year through
        // milliseconds with underscores.
        return SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").format(Date())
    }

    fun captured(frame: MappingFrame) {
        storage?.storeImage(sessionId, frame.image, frame.stepIndex, frame.frameIndex, frame.time)
    }

    fun log(tag: String, content: String) {
        logs.add(LogItem(timestamp = Date(), tag = tag, content = content))

        Timber.tag("MAPPING").d("[$tag] $content")
    }

    fun logError(tag: String, content: String) {
        logs.add(LogItem(timestamp = Date(), tag = tag, content = content))

        Timber.tag("MAPPING").e("[$tag] $content")
    }

    fun mappingStarted(context: MappingContext) {
        logs.clear()

        sessionId = newSessionId()

        storage?.setup(sessionId)
    }

    fun mappingStopped(context: MappingContext?) {
        // An empty id means no session is open, so a repeated stop stores nothing and leaves the
        // buffer untouched.
        if (sessionId.isNotEmpty()) {
            storage?.storeLogs(sessionId, logs)
            sessionId = ""

            logs.clear()
        }
    }

    fun settingsCaptured(
        step: Int,
        camera: VideoAnalyzerCameraSettings,
        metadata: MappingMetadata,
        requiresStabilizer: Boolean
    ) {
        val settings = MappingDiagnosticsStepSettings(
            SerializableSize.from(camera.frameSize),
            camera.fieldOfView,
            camera.focalLength,
            requiresStabilizer,
            metadata
        )
        storage?.storeSettings(sessionId, step, settings)
    }
}
