/*
 * Supplies two rounded card containers that stack their composable content in a Column, aligned to
 * the top and centered horizontally; they differ in modifier order, padding and background color.
 */
package com.dorvonix.ui.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorvonix.designSystem.DSColor
import com.dorvonix.theme.backgroundCardBox

/**
 * Modifier order matters here: the 12dp clip acts on the outer bounds, then padding insets the
 * area, so the background with 20dp corners is drawn inset and the padded margin stays uncolored.
 */
@Composable
fun DorvonixBox(
    modifier: Modifier = Modifier,
    color: Color = backgroundCardBox,
    content: @Composable () -> Unit
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .padding(start = 15.dp, top = 25.dp, end = 15.dp, bottom = 20.dp)
            .background(
                color = color,
                shape = RoundedCornerShape(20.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}

@Composable
fun DorvonixBoxOnboardingList(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Padding comes first, so the 20dp horizontal inset stays outside the clip and background, and
    // the fixed background color fills only the inner area.
    Column(
        modifier = modifier
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(
                color = DSColor.background200,
                shape = RoundedCornerShape(20.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}
