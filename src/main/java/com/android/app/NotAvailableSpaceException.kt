/*
 * Throwable for a lack of free space; its message may be null.
 */
package com.android.app

class NotAvailableSpaceException(message: String? = null) :
    Throwable(message)
