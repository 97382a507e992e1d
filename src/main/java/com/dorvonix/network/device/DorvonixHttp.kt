/*
 * Holds shared HTTP header names, here the auth token header.
 */
package com.dorvonix.network.device

object DorvonixHttp {

    object Header {
        const val AUTH_TOKEN = "X-Auth-Token"
    }
}
