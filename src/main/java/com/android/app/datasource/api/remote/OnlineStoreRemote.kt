/*
 * Wraps the store response's effects list, which may be null, with each entry parsed as
 * OnlineStoreEffectRemote.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
internal data class OnlineStoreRemote(
    @Json(name = "effects") var effects: List<OnlineStoreEffectRemote>?
) : Serializable
