/*
 * Implements LogRepository by forwarding every level call and the tag unchanged to the injected
 * LogLocalDataSource, so any formatting, filtering or output happens there and not in this class.
 */
package com.android.app.repository

import com.android.app.datasource.LogLocalDataSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LogRepositoryImpl
@Inject
constructor(
    private val logLocalDataSource: LogLocalDataSource,
) : LogRepository {

    companion object {
        private const val TAG = "LogRepo"
    }

    override fun v(message: String) {
        logLocalDataSource.v(message)
    }

    override fun d(message: String) {
        logLocalDataSource.d(message)
    }

    override fun w(message: String) {
        logLocalDataSource.w(message)
    }

    override fun e(message: String) {
        logLocalDataSource.e(message)
    }

    override fun i(message: String) {
        logLocalDataSource.i(message)
    }

    // Returns this same singleton rather than a new object, so a chained call like tag(x).d(msg)
    // logs through the same data source that just received the tag.
    override fun tag(tag: String): LogRepository {
        logLocalDataSource.tag(tag)
        return this
    }
}
