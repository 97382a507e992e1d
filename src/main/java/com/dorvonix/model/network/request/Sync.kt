/*
 * Gson request body pairing master and slave ids with a sync mode and compatibility integer.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName
import com.android.app.entity.MovieSyncMode

import kotlin.jvm.JvmOverloads

/**
 * JvmOverloads lets Java callers omit trailing arguments, which then stay null.
 */
data class Sync @JvmOverloads constructor(
    @SerializedName("master_id") var masterId: String? = null,
    @SerializedName("mode") var mode: MovieSyncMode? = null,
    @SerializedName("slave_id") var slaveId: String? = null,
    @SerializedName("compat_mode") var compatMode: Int? = null
)
