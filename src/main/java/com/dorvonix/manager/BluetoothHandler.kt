/*
 * Holds a Handler for posting work; by default each instance starts its own HandlerThread named
 * "bluetooth" and uses its looper.
 */
package com.dorvonix.manager

import android.os.Handler
import android.os.HandlerThread

class BluetoothHandler(val handler: Handler = createHandler()) {
    companion object {
        fun createHandler(): Handler {
            val handlerThread = HandlerThread("bluetooth")
            handlerThread.start()
            return Handler(handlerThread.looper)
        }
    }
}
