package com.dorvonix.network.xled.xmusic.client

/**
 * Like ObtainTokenEmpty, this always gives the callback an empty string.
 */
internal class ObtainTokenError(private val callback: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        callback("")
    }
}
