/*
 * Emits fixed-size blank gaps for Compose layouts: each function places an empty Spacer whose
 * width and height are both set from one Dimen margin value, so callers pick a gap by function
 * instead of building the modifier themselves.
 */
package com.dorvonix.ui.components.utils

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Because size sets both axes, a spacer in a Row also claims its height, so a row of shorter
 * content can grow to the margin value.
 */
@Composable
fun Spacer2() = Spacer(Modifier.size(Dimen.margin2))

@Composable
fun Spacer4() = Spacer(Modifier.size(Dimen.margin4))

@Composable
fun Spacer6() = Spacer(Modifier.size(Dimen.margin6))

@Composable
fun Spacer8() = Spacer(Modifier.size(Dimen.margin8))

@Composable
fun Spacer10() = Spacer(Modifier.size(Dimen.margin10))

@Composable
fun Spacer12() = Spacer(Modifier.size(Dimen.margin12))

@Composable
fun Spacer13() = Spacer(Modifier.size(Dimen.margin13))

@Composable
fun Spacer14() = Spacer(Modifier.size(Dimen.margin14))

@Composable
fun Spacer16() = Spacer(Modifier.size(Dimen.margin16))

@Composable
fun Spacer18() = Spacer(Modifier.size(Dimen.margin18))

@Composable
fun Spacer20() = Spacer(Modifier.size(Dimen.margin20))

@Composable
fun Spacer24() = Spacer(Modifier.size(Dimen.margin24))

@Composable
fun Spacer25() = Spacer(Modifier.size(Dimen.margin25))

@Composable
fun Spacer26() = Spacer(Modifier.size(Dimen.margin26))

@Composable
fun Spacer30() = Spacer(Modifier.size(Dimen.margin30))

@Composable
fun Spacer32() = Spacer(Modifier.size(Dimen.margin32))

@Composable
fun Spacer36() = Spacer(Modifier.size(Dimen.margin36))

@Composable
fun Spacer40() = Spacer(Modifier.size(Dimen.margin40))

@Composable
fun Spacer44() = Spacer(Modifier.size(Dimen.margin44))

@Composable
fun Spacer48() = Spacer(Modifier.size(Dimen.margin48))

@Composable
fun Spacer60() = Spacer(Modifier.size(Dimen.margin60))

/**
 * None of these functions take a modifier, so a gap cannot be weighted or resized at the call
 * site, and a different size needs another function here.
 */
@Composable
fun Spacer90() = Spacer(Modifier.size(Dimen.margin90))
