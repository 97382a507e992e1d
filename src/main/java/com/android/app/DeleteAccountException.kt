/*
 * Throwable for failed account deletion, with an optional message that defaults to null.
 */
package com.android.app

class DeleteAccountException(message: String? = null) : Throwable(message)
