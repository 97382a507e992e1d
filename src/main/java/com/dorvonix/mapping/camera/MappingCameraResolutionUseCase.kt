/*
 * Supplies the camera capture resolution, along with helpers that check rotation and device
 * memory. The resolution is a constant, and neither helper reads any state besides the
 * application's system services.
 */
package com.dorvonix.mapping.camera

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Size
import android.view.Surface

import javax.inject.Inject

class MappingCameraResolutionUseCase @Inject constructor(
    private val application: Application
) {

    /**
     * Always returns 2000×2000, whatever the device, rotation or memory.
     */
    fun resolution(): Size {
        return Size(2000, 2000)
    }

    private fun isLandscape(rotation: Int) = when (rotation) {
        Surface.ROTATION_90,
        Surface.ROTATION_270 -> true
        else -> false
    }

    @Suppress("DEPRECATION")
    private fun isLowPowerOrOldDevice(): Boolean {
        // Any API level up to and including O counts as low power, with no memory check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val info = ActivityManager.MemoryInfo()
            am.getMemoryInfo(info)
            // Dividing by 0x100000 turns bytes into mebibytes, so 4 GiB of total memory gives
            // 4096, which is not below 3500.
            val megaBytes = info.totalMem / 0x100000L
            return megaBytes < 3500
        }

        return true
    }
}
