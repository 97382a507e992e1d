/*
 * Returns how many movies a device can store: 32 when isAllPlus24 is true, otherwise 15.
 */
package com.dorvonix.usecase.effects

import com.android.app.entity.DorvonixDeviceEntity
import javax.inject.Inject

class GetMaxStorableMoviesUseCase @Inject constructor() {
    fun execute(device: DorvonixDeviceEntity): Int = if (device.isAllPlus24) MAX_PLUS_24 else MAX_PLUS

    companion object {
        const val TAG: String = "GetMaxStorableMoviesUseCase"

        private const val MAX_PLUS: Int = 15
        private const val MAX_PLUS_24: Int = 32
    }
}
