package com.dorvonix.network.xled.client

import com.android.app.datasource.api.remote.response.NetworkStatusResponse

/**
 * Delivers the result of [PostNetworkStatusHandler] to the client callback.
 *
 * @property callback Client callback.
 * @property resource Network resource.
 */
internal class PostNetworkStatusDelivery(
    private val callback: (XLedResource<NetworkStatusResponse>) -> Unit,
    private val resource: XLedResource<NetworkStatusResponse>
) : () -> Unit {

    /**
     * Captures the resource at construction, so later invocation needs no arguments.
     */
    override fun invoke() = callback(resource)
}
