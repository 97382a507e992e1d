/*
 * Theme's Material 3 shapes: small and medium components round their corners by 4dp, and large
 * ones stay square.
 */
@file:JvmName("ShapeKt")

package com.dorvonix.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)
