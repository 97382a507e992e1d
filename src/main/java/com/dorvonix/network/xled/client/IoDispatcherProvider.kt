/*
 * Supplies Dispatchers.IO as a function object, for code that takes a dispatcher provider.
 */
package com.dorvonix.network.xled.client

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object IoDispatcherProvider : (() -> CoroutineDispatcher) {
    override fun invoke() = Dispatchers.IO
}
