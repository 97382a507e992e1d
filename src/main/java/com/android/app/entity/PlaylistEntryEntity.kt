/*
 * Playlist entry record; duration, name and uniqueId must be passed, possibly null.
 */
package com.android.app.entity

data class PlaylistEntryEntity(
    var duration: Int?,
    var handle: Int? = null,
    var id: Int? = null,
    var name: String?,
    var uniqueId: String?,
)
