/*
 * Deferred action that, when run, gives the callback an empty string in place of a token.
 */
package com.dorvonix.network.xled.xmusic.client

internal class ObtainTokenEmpty(private val callback: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        callback("")
    }
}
