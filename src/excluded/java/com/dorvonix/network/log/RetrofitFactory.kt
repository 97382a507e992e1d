/*
 * Creates one log client when the companion object initializes and returns that same instance from
 * every getLogInstance call.
 */
package com.dorvonix.network.log

class RetrofitFactory {
    companion object {
        private var retrofitLogManager = RetrofitClientLogInstance()

        fun getLogInstance(): RetrofitClientLogInstance {
            return retrofitLogManager
        }
    }
}
