/*
 * Supplies the fixed log listener endpoint as the base URL.
 */
package com.dorvonix.network.log

class RetrofitClientLogInstance : RetrofitBaseClientInstance() {

    override fun getBaseUrl(): String {
        return "https://listener.logz.io:8071/"
    }
}
