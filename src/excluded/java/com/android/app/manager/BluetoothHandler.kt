/*
 * Wraps a Handler that, by default, runs on a freshly started dedicated "bluetooth" HandlerThread,
 * so posted work leaves the caller's thread.
 */
package com.android.app.manager

import android.os.Handler
import android.os.HandlerThread

class BluetoothHandler(val handler: Handler = createHandler()) {

    companion object {
        fun createHandler(): Handler {
            return HandlerThread("bluetooth").apply { start() }.let {
                Handler(it.looper)
            }
        }
    }
}
