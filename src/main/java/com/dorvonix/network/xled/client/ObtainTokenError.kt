package com.dorvonix.network.xled.client

/**
 * Delivers an error to the [XLedClient.obtainToken] callback.
 *
 * @param callback Client callback.
 * @param resource Error resource.
 */
internal class ObtainTokenError(
    private val callback: (token: String, errorDescription: String?) -> Unit,
    private val resource: XLedResource<String>
) : () -> Unit {
    /**
     * Token is always empty. The description stays null when the resource carries no error.
     */
    override fun invoke() = callback("", resource.error?.description)
}
