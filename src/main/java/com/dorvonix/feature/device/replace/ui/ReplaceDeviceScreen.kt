/*
 * Shows the devices a user can pick when replacing a device. The first ReplaceDeviceScreen
 * overload reads scaffold state, the device list and navigation actions from the Hilt-provided
 * view model, then passes plain values to the second overload, which only draws them. A tap on a
 * row goes back to the view model through onDeviceSelected. The view model answers with a
 * navigation action, which the first overload turns into a callback.
 */
package com.dorvonix.feature.device.replace.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel

import com.dorvonix.R
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.feature.device.replace.models.ReplaceDeviceItem
import com.dorvonix.feature.device.replace.models.ReplaceDeviceNavAction
import com.dorvonix.models.scaffold.DorvonixScaffoldState
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.ui.components.scaffold.DorvonixScaffold
import com.dorvonix.ui.components.toolbar.DorvonixOldToolbar

@Composable
fun ReplaceDeviceScreen(
    model: ReplaceDeviceViewModel = hiltViewModel(),
    navigateBack: () -> Unit,
    navigateToObjects: () -> Unit
) {
    val scaffoldState = model.scaffoldState.collectAsState()
    val devicesList = model.devicesList.collectAsState()

    // The action is collected with an initial null, so on first composition there is no action and
    // the effect below does nothing until the view model emits one.
    val navigationAction = model.navigationAction.collectAsState(initial = null).value
    // The effect is keyed on the action value, so it runs again only when a value unequal to the
    // previous one arrives. A GoBack action calls navigateToObjects, not navigateBack, and every
    // other value, including null, is ignored.
    LaunchedEffect(navigationAction) {
        when (navigationAction) {
            is ReplaceDeviceNavAction.GoBack -> navigateToObjects()
            else -> Unit
        }
    }

    // Here navigateBack is wired only to the toolbar back button.
    ReplaceDeviceScreen(
        state = scaffoldState.value,
        list = devicesList.value,
        onDeviceSelected = model::onDeviceSelected,
        navigateBack = navigateBack
    )
}

/**
 * Everything this overload shows comes from its parameters, so it can be driven without a view
 * model.
 */
@Composable
fun ReplaceDeviceScreen(
    state: DorvonixScaffoldState?,
    list: List<ReplaceDeviceItem>,
    onDeviceSelected: (ReplaceDeviceItem) -> Unit,
    navigateBack: () -> Unit,
) {
    DorvonixScaffold(
        state = state,
        topBar = {
            DorvonixOldToolbar(title = stringResource(R.string.replace_device_title), onBackClick = navigateBack)
        },
        content = { padding ->
            Column(modifier = Modifier.padding(padding), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Box(modifier = Modifier.padding(DSSpacing.MD), contentAlignment = Alignment.TopStart) {
                    Text(
                        text = stringResource(R.string.replace_device_description),
                        color = Color.White,
                        style = DSTypography.listItemSubtitle
                    )
                }
                // An empty list shows a centered message in place of the list, while the
                // description above stays visible in both cases.
                if (list.isEmpty()) {
                    Box(modifier = Modifier.padding(DSSpacing.MD).fillMaxWidth(), contentAlignment = Alignment.Center) {
                        Text(
                            text = stringResource(R.string.replace_device_noDevices),
                            color = Color.White,
                            style = DSTypography.text
                        )
                    }
                } else {
                    ReplaceDeviceList(list, onDeviceSelected)
                }
            }
        }
    )
}

@Composable
private fun ReplaceDeviceList(list: List<ReplaceDeviceItem>, onDeviceSelected: (ReplaceDeviceItem) -> Unit) {
    LazyColumn {
        // Each row passes its own item to onDeviceSelected, so the caller learns which device was
        // tapped.
        items(list) { item ->
            DorvonixDeviceListItem(
                title = item.title,
                content = item.content,
                icon = item.icon,
                onClick = { onDeviceSelected(item) },
                status = item.status
            )
            // A divider follows every row, including the last one.
            HorizontalDivider(color = DSColor.listItemSeparator)
        }
    }
}

@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
    }
}

@Preview
@Composable
private fun EmptyPreview() {
    DorvonixAppTheme {
    }
}
