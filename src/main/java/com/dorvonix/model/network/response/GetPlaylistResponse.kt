/*
 * Gson-mapped reply with a status code and the PlaylistEntry list from "entries"; a missing key
 * leaves it null, not empty.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.network.PlaylistEntry

data class GetPlaylistResponse(
        @SerializedName("code")     var code: Int?,
        @SerializedName("entries")  var entries: List<PlaylistEntry>?)
