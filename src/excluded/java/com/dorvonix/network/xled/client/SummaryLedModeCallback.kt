/*
 * Writes the LED mode into the shared summary, then decrements the shared counter and checks it.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.LedMode
import com.dorvonix.model.network.response.SummaryResponse
import kotlin.jvm.internal.Ref

internal class SummaryLedModeCallback(
    private val summary: SummaryResponse,
    private val counter: Ref.IntRef,
    private val listener: NetworkClient.GetSummaryResponseListener,
) : (LedMode?) -> Unit {
    override fun invoke(mode: LedMode?) {
        summary.ledMode = mode
        // Locking on the shared counter keeps the decrement and check together against the other
        // summary callbacks, so two results cannot read the same count.
        synchronized(counter) {
            counter.element--
            NetworkClient.checkCounterForSummary(counter.element, listener, summary)
        }
    }
}
