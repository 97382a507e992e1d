/*
 * Keeps two fixed, parameterless composable lambdas that call ReplaceDeviceScreen with null as the
 * first argument and empty callbacks for the last two, differing only in the item list.
 */
package com.dorvonix.feature.device.replace.ui

import androidx.compose.runtime.Composable
import com.android.app.entity.DeviceStatus
import com.dorvonix.R
import com.dorvonix.feature.device.replace.models.ReplaceDeviceItem

/**
 * Being vals in an object, both lambdas are built once and the same instances are shared by every
 * caller.
 */
object `ComposableSingletons$ReplaceDeviceScreenKt` {

    // Screen content with two sample online devices
    internal val lambda_1: @Composable () -> Unit = {
        ReplaceDeviceScreen(null, listOf(ReplaceDeviceItem("", DeviceStatus.ONLINE, R.drawable.strings, "Stringssssssssssssssssssssss", "500 LEDs RGBW"), ReplaceDeviceItem("", DeviceStatus.ONLINE, R.drawable.strings, "Stringa", "250 LEDs RGB")), {
        }, {
        })
    }

    // Screen content with no devices
    internal val lambda_2: @Composable () -> Unit = {
        ReplaceDeviceScreen(null, emptyList(), {
        }, {
        })
    }
}
