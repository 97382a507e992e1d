package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.request.LedDriverParamsRequest
import com.android.app.entity.LampEntity
import com.squareup.moshi.Moshi
import javax.inject.Inject

class LedDriverParamsMapper @Inject constructor(
    private val moshi: Moshi,
) {
    /**
     * timings must be non-null with at least six entries, or this throws. Order: chips, frequency,
     * gamma R, G, B, global.
     */
    fun toRemote(entity: LampEntity): LedDriverParamsRequest =
        entity.timings!!.let {
            LedDriverParamsRequest(
                ledDrvChips = it[0],
                ledDrvFreq = it[1],
                ledDrvGammaR = it[2],
                ledDrvGammaG = it[3],
                ledDrvGammaB = it[4],
                ledDrvGammaGlobal = it[5],
            )
        }
}
