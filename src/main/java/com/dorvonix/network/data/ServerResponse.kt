/*
 * Base response state for subclasses: until set, success and logout are false, network is true,
 * and the rest are null.
 */
package com.dorvonix.network.data

open class ServerResponse {
    var status: Int? = null
    var error: String? = null
    var message: String? = null
    var logout: Boolean = false
    var success: Boolean = false
    var network: Boolean = true
}
