package com.dorvonix.network.xled.client

/**
 * Delivers an obtained token to the [XLedClient.obtainToken] callback.
 *
 * @param callback Client callback.
 * @param token Obtained token.
 */
internal class ObtainTokenSuccess(
    private val callback: (token: String, errorDescription: String?) -> Unit,
    private val token: String
) : () -> Unit {
    /**
     * Error description is always null here, which marks a successful token.
     */
    override fun invoke() = callback(token, null)
}
