/*
 * Reports security negotiation success or a failure code; both default to no-ops.
 */
package com.android.app.manager

interface NegotiateSecurityListener {
    fun onNegotiateSecurityComplete() = Unit
    fun onNegotiateSecurityFailed(code: Int) = Unit
}
