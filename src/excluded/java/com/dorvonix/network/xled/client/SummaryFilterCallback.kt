/*
 * Stores a filter result into a shared summary as a one-element list, or null, then decrements a
 * shared counter under its lock so NetworkClient.checkCounterForSummary can see when every part
 * has arrived.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.Filter
import com.dorvonix.model.network.response.SummaryResponse
import kotlin.jvm.internal.Ref

internal class SummaryFilterCallback(
    private val summary: SummaryResponse,
    private val counter: Ref.IntRef,
    private val listener: NetworkClient.GetSummaryResponseListener,
) : (Filter?) -> Unit {
    override fun invoke(filter: Filter?) {
        summary.filters = filter?.let { listOf(it) }
        synchronized(counter) {
            counter.element--
            NetworkClient.checkCounterForSummary(counter.element, listener, summary)
        }
    }
}
