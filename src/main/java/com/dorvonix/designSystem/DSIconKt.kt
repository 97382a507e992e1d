/*
 * Maps each DSIcon to a drawable resource id; the exhaustive when forces a new constant to get a
 * branch before it compiles.
 */
@file:JvmName("DSIconKt")

package com.dorvonix.designSystem

import androidx.annotation.DrawableRes
import com.dorvonix.R

@DrawableRes
fun DSIcon.drawable() =
    when (this) {
        DSIcon.Error -> R.drawable.ic_error
        DSIcon.NoConnection -> R.drawable.ic_no_connection
        DSIcon.NoIcon -> R.drawable.no_icon
        DSIcon.TripodDetected -> R.drawable.tripod
    }
