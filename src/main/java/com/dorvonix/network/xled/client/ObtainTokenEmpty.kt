package com.dorvonix.network.xled.client

/**
 * Delivers an empty auth token to the [XLedClient.obtainToken] callback.
 *
 * @param callback Client callback.
 */
internal class ObtainTokenEmpty(
    private val callback: (token: String, errorDescription: String?) -> Unit
) : () -> Unit {
    /**
     * Token is empty and error is null, so neither is reported.
     */
    override fun invoke() = callback("", null)
}
