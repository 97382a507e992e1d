package com.android.app.usecase.compileeffects

import android.util.Log
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ext.getStripePortions
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendByteArrayUseCase @Inject constructor(
) {

    /**
     * Returns the portion assigned to each sub-device of [device], or an empty list
     * if the device is not real or the portions could not be matched.
     */
    suspend fun execute(
        device: DorvonixDeviceEntity,
        portions: List<ByteArray>,
        /*1 frame only of the stripe shipped in portions, need splitting */
        singleFrame: Boolean = true,
    ): List<ByteArray> = withContext(Dispatchers.IO) {
        // Filled only after every index resolves, so too few portions throws before addAll and the
        // result stays empty, never partial; extra portions are dropped.
        val list = mutableListOf<ByteArray>()
        try {
            if (!device.isReal) return@withContext list
            // Only a lone portion in single-frame mode is split per sub-device; otherwise portions
            // are used as given.
            val portionsToSend = if (singleFrame && portions.size == 1) device.getStripePortions(portions[0]) else portions
            // one portion per sub-device, matched by index
            list.addAll(device.devicesList.mapIndexed { i, device ->
                portionsToSend[i]
            })

        } catch (e: Exception) {
            Log.e(TAG, "sendByteArray failed with device: $device", e)
        }
        list
    }

    companion object {
        private const val TAG = "SendByteArrayUseCase"
    }
}
