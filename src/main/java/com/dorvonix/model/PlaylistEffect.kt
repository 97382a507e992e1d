/*
 * Holds one playlist item and converts it to and from PlaylistEntry, carrying only uuid, title and
 * time across. Equality and hashing rest on uuid alone, so collections treat two items with the
 * same uuid as one even when title or time differ.
 */
package com.dorvonix.model

import com.dorvonix.architecture.network.bean.Effect

import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.model.network.PlaylistEntry
import java.io.Serializable

data class PlaylistEffect(
    var uuid: String? = null,
    var title: String = "",
    var time: Int = 30,
    var isCustomEffect: Boolean = false,
    var is3DEffect: Boolean = false,
    var effect: Effect? = null,
    var isNativeEffect: Boolean = false,
    var playlistEffect: CompiledEffect? = null
) : Serializable {
    companion object {
        /**
         * A null name becomes "" and a null duration becomes 30; the flags and effects keep their
         * defaults.
         */
        fun fromPlaylistEntry(entry: PlaylistEntry): PlaylistEffect {
            return PlaylistEffect(
                uuid = entry.uniqueId,
                title = entry.name ?: "",
                time = entry.duration ?: 30
            )
        }
    }

    /**
     * Two items whose uuid is null are equal, and the class check rejects subclasses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlaylistEffect

        if (uuid != other.uuid) return false

        return true
    }

    override fun hashCode(): Int {
        // Agrees with equals, and a null uuid hashes to 0.
        return uuid?.hashCode() ?: 0
    }

    // Copies the basic fields only; effect, native flag and compiled effect are reset
    fun copy(): PlaylistEffect {
        return PlaylistEffect(uuid, title, time, isCustomEffect, is3DEffect, null, false, null)
    }

    /**
     * Flags and effect objects are dropped, so a round trip through PlaylistEntry keeps only time,
     * title and uuid.
     */
    fun toPlaylistEntry() = PlaylistEntry(time, name = title, uniqueId = uuid)
}
