/*
 * Logs the given throwable through Timber at warning level.
 */
package com.brilalia.com.presentation.ui.features.gallery

import timber.log.Timber

internal fun logCompileError(error: Throwable) {
    Timber.w(error)
}
