package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.request.LedDriverParamsRequest
import com.android.app.entity.LampEntity
import com.squareup.moshi.Moshi
import javax.inject.Inject

class LedDriverParamsMapper @Inject constructor(
    private val moshi: Moshi,
) {
    /**
     * timings must be non-null with at least six entries, or this throws. Order: t0h, t0l, t1h,
     * t1l, tendh, tendl.
     */
    fun toRemote(entity: LampEntity): LedDriverParamsRequest =
        entity.timings!!.let {
            LedDriverParamsRequest(
                t0h = it[0],
                t0l = it[1],
                t1h = it[2],
                t1l = it[3],
                tendh = it[4],
                tendl = it[5],
            )
        }
}
