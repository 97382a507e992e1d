/*
 * Shows the overlay image chosen by the view model and centres it vertically. Both the image and
 * the padding are collected as Compose state, so the view recomposes whenever either flow emits.
 * While the image is null, nothing is laid out at all.
 */
package com.dorvonix.mapping.scanner.overlays

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel

import com.dorvonix.R

@Composable
fun ScannerObjectOverlayView(
    model: ScannerObjectOverlayViewModel = hiltViewModel()
) {
    val image by model.image.collectAsState()
    val padding by model.horizontalPadding.collectAsState()

    if (image != null) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This spacer and the one below have equal weights, so they split the leftover height
            // evenly and keep the image vertically centred.
            Spacer(Modifier.weight(1f))

            // Because image is a delegated local, Kotlin cannot smart-cast it after the null
            // check, so the elvis supplies a non-null resource id. Fit scales the image to the
            // available space while keeping its aspect ratio.
            Image(
                painter = painterResource(id = image ?: R.drawable.no_icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        horizontal = padding
                    ),
                contentScale = ContentScale.Fit
            )

            Spacer(Modifier.weight(1f))
        }
    }
}
