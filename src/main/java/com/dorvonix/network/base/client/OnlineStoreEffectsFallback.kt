/*
 * Callable that reports a missing online store result by passing null to onResult.
 */
package com.dorvonix.network.base.client

import com.dorvonix.model.OnlineStoreResponse.Effect

class OnlineStoreEffectsFallback(
    private val onResult: (List<Effect>?) -> Unit
) : () -> Unit {
    override fun invoke() {
        onResult.invoke(null)
    }
}
