/*
 * Renders text in fixed white styles, each function a thin wrapper over Material3 Text with its
 * own size and weight. GenericLabel, Message and TitlePage use the openSandSansFamily font.
 * TitleTopbar leaves the font unset and shows its text in uppercase.
 */
package com.dorvonix.ui.components.texts

import androidx.annotation.DimenRes
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.dorvonix.theme.font.openSandSansFamily

/**
 * Only this function lets the caller change textAlign, which defaults to centered, and its
 * modifier is optional.
 */
@Composable
fun GenericLabel(modifier: Modifier = Modifier, text: String, textAlign: TextAlign = TextAlign.Center) {
    Text(
        text = text,
        modifier = modifier,
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Light,
        fontFamily = openSandSansFamily,
        textAlign = textAlign
    )
}

/**
 * Being a ColumnScope extension, this can only be called inside a Column. The align call centers
 * the text horizontally within that Column, on top of whatever the caller's modifier adds.
 */
@Composable
fun ColumnScope.Message(modifier: Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier.align(Alignment.CenterHorizontally),
        color = Color.White,
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = openSandSansFamily,
        textAlign = TextAlign.Center
    )
}

@Composable
fun TitlePage(modifier: Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        color = Color.White,
        fontSize = 24.sp,
        fontWeight = FontWeight.Light,
        fontFamily = openSandSansFamily,
        textAlign = TextAlign.Center
    )
}

/**
 * Since fontFamily is left unset here, Text falls back to the inherited text style's font rather
 * than openSandSansFamily.
 */
@Composable
fun TitleTopbar(modifier: Modifier, text: String) {
    Text(
        text = text.uppercase(),
        modifier = modifier,
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

// Converts a dimension resource to a font size using the current density.
@Composable
fun @receiver:DimenRes Int.fontSize() = with(LocalDensity.current) { dimensionResource(this@fontSize).toSp() }
