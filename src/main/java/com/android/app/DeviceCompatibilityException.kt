/*
 * Effect-compatibility exception that takes no arguments and always carries a fixed
 * device-incompatibility message.
 */
package com.android.app

class DeviceCompatibilityException : EffectCompatibilityException (
    "Effect is not compatible with selected device"
)
