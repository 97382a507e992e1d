/*
 * Throwable for missing connectivity, with a default message when none is given.
 */
package com.android.app

class NoInternetConnectionException(message: String = "No internet connection") :
    Throwable(message)
