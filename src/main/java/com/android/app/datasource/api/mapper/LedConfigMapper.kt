/*
 * Converts LED configuration between remote and entity forms, and serialises the remote form to
 * JSON with the injected Moshi.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.LedConfigRemote
import com.android.app.datasource.api.remote.LedStringRemote
import com.android.app.entity.LedConfigEntity
import com.android.app.entity.LedStringEntity
import com.squareup.moshi.Moshi
import javax.inject.Inject

class LedConfigMapper @Inject constructor(
    private val moshi: Moshi,
) {
    /**
     * A null persistent, firstLedId or length becomes 0, and a null strings list becomes an empty
     * list, so the entity never holds nulls.
     */
    fun fromRemote(remote: LedConfigRemote) =
        LedConfigEntity(
            persistent = remote.persistent ?: 0,
            strings = remote.strings?.map {
                LedStringEntity(
                    firstLedId = it.firstLedId ?: 0,
                    length = it.length ?: 0,
                )
            } ?: emptyList(),
        )

    /**
     * Each string goes through the LedStringEntity overload below.
     */
    fun toRemote(entity: LedConfigEntity) =
        LedConfigRemote(
            persistent = entity.persistent,
            strings = entity.strings.map(::toRemote),
        )

    fun toRemote(entity: LedStringEntity) =
        LedStringRemote(
            firstLedId = entity.firstLedId,
            length = entity.length,
        )

    /**
     * A new adapter is fetched from Moshi on every call.
     */
    fun toJson(remote: LedConfigRemote): String =
        moshi
            .adapter(LedConfigRemote::class.java)
            .toJson(remote)
}
