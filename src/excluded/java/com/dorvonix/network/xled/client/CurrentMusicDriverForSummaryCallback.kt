/*
 * Merges the music-enabled response held since construction with the current music driver response
 * into one Music value and hands it to the stored callback.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetCurrentMusicDriverResponse
import com.dorvonix.model.network.response.Music
import com.dorvonix.model.network.response.MusicEnabledResponse

internal class CurrentMusicDriverForSummaryCallback(
    private val musicEnabled: MusicEnabledResponse?,
    private val callback: (Music) -> Unit,
) : (GetCurrentMusicDriverResponse?) -> Unit {
    override fun invoke(response: GetCurrentMusicDriverResponse?) {
        // Either source may be null, and each missing field then becomes null; the third field is
        // always null here.
        val music = Music(
            musicEnabled?.active,
            response?.uniqueId,
            null,
            musicEnabled?.enabled,
        )
        callback.invoke(music)
    }
}
