/*
 * Carries a music on/off flag stored as an integer, plus an optional active value.
 */
package com.android.app.entity

data class DeviceMusicEnabledEntity(
    val enabled: Int,
    val active: Int? = null
) {
    /**
     * True only when enabled is exactly 1.
     */
    val isEnabled: Boolean
        get() = this.enabled == 1

    companion object {
        fun createMusicEnabled(enabled: Boolean): DeviceMusicEnabledEntity {
            // True becomes 1, false becomes 0, and active stays null.
            return DeviceMusicEnabledEntity(enabled = if (enabled) 1 else 0)
        }
    }
}
