/*
 * Serializes playlist entries as a JSON array under entries; the list may be null.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.network.PlaylistEntry

data class SavePlaylistRequest(
    @SerializedName("entries")
    var entries: List<PlaylistEntry>?
)
