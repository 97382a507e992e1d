/*
 * Converts coordinate lists between entities and the remote x/y/z type, and between those lists
 * and JSON text, using the injected Moshi. The JSON methods build a List<CoordinateRemote> type
 * with Types.newParameterizedType so that Moshi can adapt the generic list. They then hand off to
 * the list mappers, which map one element at a time.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.CoordinateRemote
import com.android.app.entity.CoordinateEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import javax.inject.Inject

class CoordinateMapper @Inject constructor(
    val moshi: Moshi,
) {

    /**
     * A JSON literal null yields an empty list, while malformed JSON makes Moshi throw rather than
     * return an empty list.
     */
    fun fromJson(remote: String): List<CoordinateEntity> {
        val listMyData = Types.newParameterizedType(
            List::class.java,
            CoordinateRemote::class.java,
        )

        return moshi.adapter<List<CoordinateRemote>?>(listMyData)
            .fromJson(remote)
            ?.let { fromRemote(it) }
            ?: emptyList()
    }

    fun fromRemote(remote: List<CoordinateRemote>): List<CoordinateEntity> {
        return remote.map { fromRemote(it) }
    }

    /**
     * An empty list serializes as "[]", and each element is copied field by field into
     * CoordinateRemote first.
     */
    fun toJson(entity: List<CoordinateEntity>): String {
        val listMyData = Types.newParameterizedType(
            List::class.java,
            CoordinateRemote::class.java,
        )
        return moshi.adapter<List<CoordinateRemote>?>(listMyData)
            .toJson(toRemote(entity))
    }

    fun toRemote(entity: List<CoordinateEntity>): List<CoordinateRemote> {
        return entity.map { toRemote(it) }
    }

    fun fromRemote(remote: CoordinateRemote): CoordinateEntity {
        return CoordinateEntity(
            x = remote.x,
            y = remote.y,
            z = remote.z,
        )
    }

    fun toRemote(entity: CoordinateEntity): CoordinateRemote {
        return CoordinateRemote(
            x = entity.x,
            y = entity.y,
            z = entity.z,
        )
    }
}
