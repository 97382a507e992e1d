/*
 * Shared toolbar sizes: a 56dp bar height and a 10dp icon margin.
 */
@file:JvmName("DimensionsKt")

package com.dorvonix.theme.dimensions

import androidx.compose.ui.unit.dp

val TOOLBAR_HEIGHT_DIM = 56.dp
val TOOLBAR_MARGINICON_DIM = 10.dp
