/*
 * Forwards Timber entries at info priority and above to a remote report sender, each on its own IO
 * coroutine, mapping Android priorities to LogLevel and dropping entries when no internet is
 * available.
 */
package com.dorvonix.timber

import android.util.Log
import com.dorvonix.logger.LogLevel
import com.dorvonix.manager.SenderManager
import com.dorvonix.utility.NetworkUtils
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class CloudLogTree @Inject constructor(
    private val sender: SenderManager,
    private val connectivity: NetworkUtils
) : Timber.Tree() {

    /**
     * Sends run on this scope rather than the caller's, so log() returns without waiting for the
     * network.
     */
    private val logScope = CoroutineScope(Dispatchers.IO + Job())

    private suspend fun sendLogToServer(level: LogLevel, tag: String?, message: String, t: Throwable?) {
        // Entries logged while offline are discarded, not queued.
        if(!connectivity.isInternetAvailableAsync()) return
        sender.sendReport(level, tag, message, t)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) return
        // WARN and ASSERT fall through to ERROR, because only ERROR and INFO have their own
        // mapping.
        val level = when (priority) {
            Log.ERROR -> LogLevel.ERROR
            Log.INFO -> LogLevel.INFO
            else -> LogLevel.ERROR
        }
        logScope.launch { sendLogToServer(level, tag, message, t) }
    }
}
