/*
 * Appends timestamped log lines to per-day text files in a report_logs folder under the app's
 * external files directory. getInstance lazily creates one process-wide instance, and every write
 * launches its own coroutine on a private IO scope, so the caller never waits on disk. Because the
 * launches run independently, lines from concurrent writes may not land in call order. When
 * today's newest file grows past 2 MiB, a numbered sibling is created and takes the following
 * lines. Any failure inside a write is printed and the line is lost.
 */
package com.dorvonix.utility

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FileLogger private constructor(private val appContext: Context) {
    companion object {
        @Volatile
        private var instance: FileLogger? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * only the first caller's context is ever stored.
         */
        fun getInstance(context: Context): FileLogger {
            return instance ?: synchronized(this) {
                instance ?: FileLogger(context).also { instance = it }
            }
        }
    }

    /**
     * The scope uses a plain Job, so an uncaught failure in one launch would cancel it; the
     * catch-all in write keeps each child from failing.
     */
    private val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO + Job())
    }

    /**
     * The date string is used in two places: it forms part of new file names, and it is the
     * substring that picks out today's files.
     */
    private fun getDateTimestamp(): String {
        return try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val date = Date()
            dateFormat.format(date)
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * The per-line timestamp includes milliseconds and the zone offset, formatted in the default
     * locale.
     */
    private fun getTimestamp(): String {
        return try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
            formatter.format(Date())
        } catch (e: Exception) {
            ""
        }
    }

    fun write(logLevel: String, tag: String?, message: String, throwable: Throwable? = null) {
        coroutineScope.launch {
            try {
                val externalLogsFolder: File? = appContext.getExternalFilesDir(null)?.let { File(it, "report_logs") }

                // getExternalFilesDir returns null when external storage is unavailable; the
                // folder then stays null and the null-safe calls below write nothing.
                if (externalLogsFolder?.exists() == false) {
                    externalLogsFolder.mkdir()
                }

                val currentFileNameTimestamp = getDateTimestamp()
                // Sorting puts the unsuffixed file first, because '.' sorts before '_'; for
                // example, log_D.txt sorts before log_D_1.txt.
                val existingLogFile = externalLogsFolder?.listFiles()?.map {
                    it.name
                }?.filter {
                    return@filter it.contains(currentFileNameTimestamp)
                }?.sorted().orEmpty()

                var logFile = if (existingLogFile.isEmpty()) {
                    externalLogsFolder?.let {
                        File(it, "log_${currentFileNameTimestamp}.txt").apply {
                            createNewFile()
                        }
                    }
                } else {
                    val lastCreatedLogFile = File(externalLogsFolder, existingLogFile.last())
                    // Example: the list is [log_D.txt, log_D_1.txt] and log_D_1.txt is over 2 MiB,
                    // so the list size of 2 produces log_D_2.txt.
                    if (lastCreatedLogFile.length() > 2 * 1024 * 1024) {
                        File(externalLogsFolder, "log_${currentFileNameTimestamp}_${existingLogFile.size}.txt").apply {
                            createNewFile()
                        }
                    } else {
                        lastCreatedLogFile
                    }
                }

                if (logFile?.exists() == true) {
                    // The line format is "timestamp [level] tag: message". A null tag leaves
                    // nothing before the colon.
                    logFile.appendText(getTimestamp() + " [$logLevel] ${tag ?: ""}: $message\n")
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
