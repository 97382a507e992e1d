/*
 * Reports three settings: whether stop-value changes are tracked, real-time mode, and the LED
 * profile.
 */
package com.dorvonix.fxwizard.utils

import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile

interface ConfigInterface {
    fun trackStopValueChanging() : Boolean
    fun isRealTime() : Boolean
    fun getFxLedProfile() : FxLedProfile
}
