/*
 * Holds one playlist effect and converts it to and from PlaylistEntryEntity, which keeps only
 * time, uuid and title. Equality and hashing use uuid alone, so list lookups match on identity
 * rather than content.
 */
package com.android.app.entity

import com.android.app.entity.effect.EffectShape

import java.io.Serializable

data class PlaylistEffectEntity(
    var uuid: String? = null,
    var title: String = "",
    var time: Int = 30,
    var isCustomEffect: Boolean = false,
    var effectShape: EffectShape? = null,
    var isNativeEffect: Boolean = false,
    var playlistEffect: CompiledEffectEntity? = null,
) : Serializable {
    companion object {
        /**
         * A missing name becomes an empty title and a missing duration becomes 30; the entry's
         * handle and id are dropped.
         */
        fun fromPlaylistEntry(entry: PlaylistEntryEntity) = PlaylistEffectEntity(
            uuid = entry.uniqueId,
            title = entry.name ?: "",
            time = entry.duration ?: 30,
        )
    }

    /**
     * Copies uuid, title, time, isCustomEffect and effectShape only; isNativeEffect and
     * playlistEffect take their defaults.
     */
    fun copy(): PlaylistEffectEntity {
        return PlaylistEffectEntity(
            uuid = uuid,
            title = title,
            time = time,
            isCustomEffect = isCustomEffect,
            effectShape = effectShape,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlaylistEffectEntity

        // Only uuid is compared, so two null uuids are equal.
        if (uuid != other.uuid) return false

        return true
    }

    override fun hashCode(): Int {
        // A null uuid hashes to 0, consistent with equals.
        return uuid?.hashCode() ?: 0
    }

    fun toPlaylistEntry() = PlaylistEntryEntity(
        duration = time,
        uniqueId = uuid,
        name = title,
    )
}
