/*
 * Draws a full-screen loading view: a white circular spinner centred on the design system's
 * primary background colour.
 */
package com.dorvonix.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvonix.designSystem.DSColor
import com.dorvonix.theme.colorWhite

@Composable
fun MainScreen(viewModel: NewMainViewModel) {


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(DSColor.backgroundPrimary),
        contentAlignment = Alignment.TopStart
    ) {
        // No progress value is passed, so the spinner is indeterminate; align overrides the Box's
        // TopStart default to centre it.
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .height(55.dp)
                .width(45.dp),
            color = colorWhite
        )
    }
}
