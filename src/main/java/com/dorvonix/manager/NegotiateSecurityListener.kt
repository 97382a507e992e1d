/*
 * Security negotiation outcome callbacks, no-ops by default; failure carries a code.
 */
package com.dorvonix.manager

interface NegotiateSecurityListener {
    fun onNegotiateSecurityComplete() {}

    fun onNegotiateSecurityFailed(code: Int) {}
}
