/*
 * Logs the given throwable through Timber at error level.
 */
package com.brilalia.com.presentation.ui.features.gallery

import timber.log.Timber

internal fun logEffectError(error: Throwable) {
    Timber.e(error)
}
