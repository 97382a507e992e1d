/*
 * Saves a mapping session's diagnostics (JPEG frames, a log text file and per-step JSON settings)
 * into a per-session folder under the app's external files directory. Every method first resolves
 * that folder through getBaseDirectory, which creates it if it is missing. Each store method then
 * writes one file. Any exception is caught and the call returns quietly, so the caller never
 * learns of a failure. setup only creates the folder and logs its path.
 */
package com.dorvonix.mapping.diagnostics

import android.content.Context
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber

class FileBasedMappingDiagnosticsStorage(val context: Context): MappingDiagnosticsStorage {

    /**
     * The folder is Diagnostics/Mapping/<sessionId> under the app-specific external root, and
     * mkdirs creates any missing parents too.
     */
    private fun getBaseDirectory(sessionId: String): File {
        val dir = File(context.getExternalFilesDir(null), "Diagnostics/Mapping/${sessionId}")
        if (!dir.exists()) {
            dir.mkdirs()
        }

        return dir
    }

    override fun setup(sessionId: String) {
        try {
            val dir = this.getBaseDirectory(sessionId)
            Timber.tag("FileBasedMappingDiagnosticsStorage").d("Setting up at ${dir.path}")
        } catch (e: Exception) {
            return
        }
    }

    override fun storeImage(sessionId: String, image: Bitmap, step: Int, frame: Int, time: Long) {
        try {
            val dir = this.getBaseDirectory(sessionId)
            // Pads the frame number to two digits so that file names sort in order up to frame 99:
            // 7 becomes "07", while 123 stays "123".
            val frameIndex = frame.toString().padStart(2, '0')
            val file = File(dir, "step_${step}_frame_${frameIndex}_time_$time.jpg")
            file.createNewFile()

            // Compresses as JPEG at quality 90. If compress returns false, the file created above
            // stays empty.
            ByteArrayOutputStream().use { stream ->
                if (image.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                    val bytes = stream.toByteArray()
                    file.writeBytes(bytes)
                }
            }
        } catch (e: Exception) {
            return
        }
    }

    override fun storeLogs(sessionId: String, logs: List<LogItem>) {
        try {
            val dir = this.getBaseDirectory(sessionId)
            val file = File(dir, "logs.txt")
            // Each call rewrites logs.txt with the whole list, one printable line per item. An
            // empty list leaves an empty file.
            val content = logs.joinToString(separator = "\n") { it.printable() }
            file.createNewFile()
            file.writeText(content)
        } catch (e: Exception) {
            return
        }
    }

    override fun storeSettings(sessionId: String, step: Int, settings: MappingDiagnosticsStepSettings) {
        try {
            val dir = this.getBaseDirectory(sessionId)
            val file = File(dir, "step_${step}_metadata.json")
            // Writes one two-space-indented JSON file per step, replacing it if the same step is
            // stored again.
            val json = Json {
                prettyPrint = true
                prettyPrintIndent = "  "
            }
            val content = json.encodeToString(settings)
            file.createNewFile()
            file.writeText(content)
        } catch (e: Exception) {
            return
        }
    }
}
