/*
 * Contract for configs reporting real-time mode, an LED profile and stop-value tracking.
 */
package com.android.app.entity.wizard

import com.android.app.entity.Led

interface ConfigInterface {
    fun trackStopValueChanging(): Boolean

    val isRealTime: Boolean

    val ledProfile: Led.Profile
}
