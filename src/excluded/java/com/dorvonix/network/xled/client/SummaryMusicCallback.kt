/*
 * Puts the music part, possibly null, into the shared summary, then decrements the counter and
 * checks it while holding the counter's lock.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.Music
import com.dorvonix.model.network.response.SummaryResponse
import kotlin.jvm.internal.Ref

internal class SummaryMusicCallback(
    private val summary: SummaryResponse,
    private val counter: Ref.IntRef,
    private val listener: NetworkClient.GetSummaryResponseListener,
) : (Music?) -> Unit {
    override fun invoke(music: Music?) {
        // The field is written before the decrement, so it is already set when the check may hand
        // the summary on.
        summary.music = music
        synchronized(counter) {
            counter.element--
            NetworkClient.checkCounterForSummary(counter.element, listener, summary)
        }
    }
}
