/*
 * Lazily creates one coroutine dispatcher backed by a single-thread executor and hands the same
 * instance to every later caller, so work dispatched on it runs one task at a time in submission
 * order.
 */
package com.android.app

import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.sync.Mutex

class DorvonixApplicationDispatcher {
    companion object {
        private const val TAG = "DorvonixApp"
        private var mDispatcher: CoroutineDispatcher? = null
        private val lock = Mutex(false)

        @Synchronized()
        fun getDefaultDispatcher(): CoroutineDispatcher {
            synchronized(lock) {
                if (mDispatcher == null) {
                    mDispatcher =
                        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
                }
                return mDispatcher!!
            }
        }
    }
}
