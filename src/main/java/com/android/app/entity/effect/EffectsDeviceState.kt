/*
 * Four plain outcome states: one success and three distinct failure kinds, with no attached data.
 */
package com.android.app.entity.effect

enum class EffectsDeviceState {
    Success,
    TooManyEffects,
    NotEnoughSpace,
    Failure
}
