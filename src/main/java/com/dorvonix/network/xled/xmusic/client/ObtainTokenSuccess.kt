/*
 * Deferred action that, when run, passes the token captured at construction on to the callback.
 */
package com.dorvonix.network.xled.xmusic.client

internal class ObtainTokenSuccess(private val callback: (String) -> Unit,
                                  private val token: String
) : () -> Unit {

    override fun invoke() {
        callback(token)
    }

}
