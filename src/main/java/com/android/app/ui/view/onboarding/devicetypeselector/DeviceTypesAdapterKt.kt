/*
 * Maps each DeviceGeneration to the fixed label and drawable shown on a selector tile. JvmName
 * pins the Java class name for these top-level extensions.
 */
@file:JvmName("DeviceTypesAdapterKt")

package com.android.app.ui.view.onboarding.devicetypeselector

import android.content.Context
import com.android.app.ui.view.onboarding.DeviceGeneration
import com.android.app.ui.view.onboarding.devicetypeselector.DeviceTypeSelectorViewModel.ItemDeviceType
import com.dorvonix.R

/**
 * The context parameter is not used; the labels are literal strings. Because this when has no
 * else, these six cases are every generation.
 */
fun ItemDeviceType.getName(context: Context): String {
    return when (deviceGeneration) {
        DeviceGeneration.Gen1 -> "Generation I"
        DeviceGeneration.Gen2 -> "Generation II"
        DeviceGeneration.Music -> "Dorvonix Music"
        DeviceGeneration.Squares -> "Dorvonix Squares"
        DeviceGeneration.Plus ->  "PLUS"
        DeviceGeneration.PoweredBy -> "Powered by"
    }
}

/**
 * Given getName's exhaustive match, only PoweredBy reaches the else branch, so calling this for a
 * PoweredBy item throws IllegalArgumentException.
 */
fun ItemDeviceType.getIcon(): Int {
    return when (deviceGeneration) {
        DeviceGeneration.Gen1 -> R.drawable.controller_gen1
        DeviceGeneration.Gen2 -> R.drawable.controller_gen2
        DeviceGeneration.Music -> R.drawable.controller_dorvonix_music
        DeviceGeneration.Squares -> R.drawable.controller_squares
        DeviceGeneration.Plus ->  R.drawable.controller_plus
        else -> throw IllegalArgumentException("deviceGeneration $deviceGeneration not managed")
    }
}
