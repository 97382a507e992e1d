package com.dorvonix.network.xled.xmusic.client

/**
 * Like ObtainTokenEmptyA, this always gives the callback an empty string.
 */
internal class ObtainTokenEmptyB(private val callback: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        callback("")
    }
}
