/*
 * Records the timer part of a summary and, under the counter's lock, passes the new count with the
 * listener and summary to NetworkClient.checkCounterForSummary.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.SummaryResponse
import com.dorvonix.model.network.response.Timer
import kotlin.jvm.internal.Ref

internal class SummaryTimerCallback(
    private val summary: SummaryResponse,
    private val counter: Ref.IntRef,
    private val listener: NetworkClient.GetSummaryResponseListener,
) : (Timer?) -> Unit {
    override fun invoke(timer: Timer?) {
        // A null timer still counts down, so a missing part does not hold up the summary.
        summary.timer = timer
        synchronized(counter) {
            counter.element--
            NetworkClient.checkCounterForSummary(counter.element, listener, summary)
        }
    }
}
