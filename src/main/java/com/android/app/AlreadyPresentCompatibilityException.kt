/*
 * An EffectCompatibilityException with a fixed message saying the effect was already downloaded.
 */
package com.android.app

class AlreadyPresentCompatibilityException : EffectCompatibilityException("Effect has already been downloaded")
