/*
 * Chains two requests for a summary: when the music-enabled response arrives, it fetches the
 * current music driver, and CurrentMusicDriverForSummaryCallback combines both for the callback.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.Music
import com.dorvonix.model.network.response.MusicEnabledResponse

internal class MusicForSummaryCallback(
    private val client: XLedClient,
    private val callback: (Music) -> Unit,
) : (MusicEnabledResponse?) -> Unit {
    override fun invoke(response: MusicEnabledResponse?) {
        NetworkClient.getCurrentMusicDriver(client, CurrentMusicDriverForSummaryCallback(response, callback))
    }
}
