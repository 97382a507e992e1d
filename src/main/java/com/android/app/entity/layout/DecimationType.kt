/*
 * Lists decimation modes, each pairing a string identifier with an LED cap.
 */
package com.android.app.entity.layout

enum class DecimationType(val type: String, val ledCap: Int) {
    Streaming("streaming", 1500),
}
