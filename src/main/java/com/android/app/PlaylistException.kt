/*
 * Throwable for playlist errors, with an optional message that defaults to null.
 */
package com.android.app

class PlaylistException(message: String? = null) : Throwable(message = message)
