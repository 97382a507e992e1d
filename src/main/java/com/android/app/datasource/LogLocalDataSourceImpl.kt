/*
 * Forwards each log level to Timber under the current tag, then resets the tag to the default, so
 * a tag set through tag() applies to one message only.
 */
package com.android.app.datasource

import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LogLocalDataSourceImpl
@Inject
constructor() : LogLocalDataSource {
    // One field is shared by every caller of this singleton, so a tag set by one caller labels
    // whatever message is logged next.
    private var tag = DEFAULT_TAG

    companion object {
        private const val TAG = "LogLocalDS"
        private const val DEFAULT_TAG = "Dorvonix"
    }

    override fun tag(tag: String): LogLocalDataSource {
        this.tag = tag

        return this
    }

    override fun e(message: String) = Timber.tag(tag).e(message).also {
        tag = DEFAULT_TAG
    }

    override fun w(message: String) = Timber.tag(tag).w(message).also {
        tag = DEFAULT_TAG
    }

    override fun v(message: String) = Timber.tag(tag).v(message).also {
        tag = DEFAULT_TAG
    }

    override fun d(message: String) = Timber.tag(tag).d(message).also {
        tag = DEFAULT_TAG
    }

    override fun i(message: String) = Timber.tag(tag).i(message).also {
        tag = DEFAULT_TAG
    }
}
