/*
 * Single-color pattern config whose color bytes default to an empty array.
 */
package com.android.app.entity.wizard.buffer

class SolidColorConfig(var color: UByteArray = UByteArray(0)): PatternConfig()
