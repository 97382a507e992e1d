/*
 * Ranks vibration levels; weight() maps NoVibrations to 0 up to ExtremeVibrations at 3.
 */
package com.dorvonix.utility.sensors.models

enum class VibrationsStatus {
    NoVibrations,
    SomeVibrations,
    StrongVibrations,
    ExtremeVibrations;

    fun weight() = when (this) {
        NoVibrations -> 0
        SomeVibrations -> 1
        StrongVibrations -> 2
        ExtremeVibrations -> 3
    }
}
