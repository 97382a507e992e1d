/*
 * Sealed base for effect compatibility errors; subclasses must share its package and module.
 */
package com.android.app

sealed class EffectCompatibilityException(message: String? = null) : Throwable(message)
