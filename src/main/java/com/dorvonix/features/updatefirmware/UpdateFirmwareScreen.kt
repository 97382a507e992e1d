/*
 * Renders a full-screen firmware update page from a view model's state flow: a top bar with a
 * close icon, a title label, a selectable device list and a bottom primary button. Every visible
 * value is read from uiState, and every tap goes back to the view model as a call, so the view
 * model owns all state changes. On first composition the screen asks the view model to check its
 * data. Two state flags control whether the activity is finished and whether back navigation is
 * blocked.
 */
package com.dorvonix.features.updatefirmware

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorvonix.R
import com.dorvonix.designSystem.DSColor
import com.dorvonix.theme.colorWhite
import com.dorvonix.theme.colorWhiteWithAlpha60
import com.dorvonix.theme.dimensions.TOOLBAR_HEIGHT_DIM
import com.dorvonix.theme.dimensions.TOOLBAR_MARGINICON_DIM
import com.dorvonix.ui.components.buttons.DorvonixButtonPrimary
import com.dorvonix.ui.components.texts.GenericLabel
import com.dorvonix.ui.components.texts.TitleTopbar
import com.dorvonix.ui.components.utils.Dimen
import com.dorvonix.ui.components.utils.Spacer20

@Composable
fun UpdateFirmwareScreen(viewModel: UpdateFirmwareViewModel) {
    // collectAsState recomposes the screen each time the view model emits a new state.
    val uiState by viewModel.uiState.collectAsState()

    // With Unit as the key, checkData runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.checkData()
    }

    if (uiState.closeActivity) {
        // When the context is not an Activity, the safe cast gives null and nothing is finished.
        val activity = LocalContext.current as? Activity
        activity?.finish()
    }

    // An empty BackHandler consumes the system back press, so back does nothing while
    // canCloseActivity is false. Once the flag turns true, the handler leaves composition and back
    // behaves normally again.
    if(!uiState.canCloseActivity) {
        BackHandler {}
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(DSColor.backgroundPrimary),
    ) {

        // Set topbar
        Box(
            Modifier
                .fillMaxWidth()
                .height(TOOLBAR_HEIGHT_DIM),
            contentAlignment = Alignment.TopStart
        ) {

            TitleTopbar(
                text = stringResource(id = R.string.update_firmware_toolbar_title),
                modifier = Modifier.align(Alignment.Center)
            )

            // The close icon stays clickable even when dimmed to 0.2 alpha, so whether a tap
            // actually closes is decided inside onSelectClose.
            Image(
                contentDescription = "close",
                painter = painterResource(id = R.drawable.close),
                modifier = Modifier
                    .clickable(
                        onClick = {
                            viewModel.onSelectClose()
                        }
                    )
                    .alpha(
                        if (uiState.canCloseActivity) 1f else 0.2f
                    )
                    .align(Alignment.CenterEnd)
                    .padding(
                        end = TOOLBAR_MARGINICON_DIM
                    ),
                colorFilter = ColorFilter.tint(colorWhite)
            )
        }

        // The outer Box stacks its children, so the divider and the column are placed below the
        // toolbar by top padding rather than by following it.
        HorizontalDivider(
            modifier = Modifier
                .padding(top = Dimen.margin56)
                .height(0.6.dp)
                .fillMaxWidth(),
            color = colorWhiteWithAlpha60
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = Dimen.margin80, bottom = Dimen.margin80),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // resTitleMessage is a string resource id, so the view model chooses which message is
            // shown.
            GenericLabel(
                text = stringResource(id = uiState.resTitleMessage),
                modifier = Modifier.padding(start = Dimen.padding20),
                textAlign = TextAlign.Left
            )

            Spacer20()

            // Each tapped device is passed to onSelectDeviceItem, and the list changes only when a
            // new itemList arrives in state.
            ListDevicesToUpdate(
                deviceList = uiState.itemList
            ) { deviceSelected ->
                viewModel.onSelectDeviceItem(deviceSelected)
            }

        }

        // The button is aligned to the bottom of the outer Box, inside the column's bottom
        // padding. Its label and enabled flag both come from uiState, and a disabled button does
        // not fire onSelectStartUpdate.
        DorvonixButtonPrimary(
            text = stringResource(id = uiState.updateLabel),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    start = Dimen.padding32,
                    end = Dimen.padding32,
                    bottom = Dimen.padding32
                ),
            onClick = { viewModel.onSelectStartUpdate() },
            enabled = uiState.buttonEnabled
        )

    }

}
