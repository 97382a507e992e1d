package com.android.app.entity.wizard.buffer

/**
 * Solid color effect configuration.
 */
class SolidConfig(var color: UByteArray = UByteArray(0)):PatternConfig()
