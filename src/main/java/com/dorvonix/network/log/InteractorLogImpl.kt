/*
 * Wraps a Retrofit call so it can be sent asynchronously or cancelled without handling its result.
 * load enqueues the call with callbacks that do nothing, and both methods swallow any Throwable
 * raised along the way.
 */
package com.dorvonix.network.log

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InteractorLogImpl<T>(var call: Call<T>) {
    val TAG: String = InteractorLogImpl::class.java.simpleName

    fun cancel() {
        try {
            // Acts on the same Call that load enqueues, so it can stop a request in flight.
            call.cancel()
        } catch (e: Throwable) {
        }
    }

    /**
     * Enqueues the Retrofit call asynchronously; the result is ignored.
     */
    fun load() {
        try {
            call.enqueue(
                object : Callback<T> {
                    override fun onFailure(call: Call<T>?, t: Throwable?) {
                    }

                    override fun onResponse(call: Call<T>?, response: Response<T>?) {
                    }
                }
            )
        } catch (throwable: Throwable) {
        }
    }
}
