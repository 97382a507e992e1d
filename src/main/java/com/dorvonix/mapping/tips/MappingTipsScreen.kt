/*
 * Shows the mapping tips and routes the user on. The stateful overload collects the view model's
 * page and navigation action, calls navigateToScanner when the action becomes GoToScanner, and
 * draws nothing until a page exists. The stateless overload draws a toolbar with back, the tip
 * list when the page is the MappingTips variant, and a full-width completion button that calls the
 * view model's onSelectScreen. A preview feeds it a fixed tip list.
 */
package com.dorvonix.mapping.tips

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.DSColor
import com.dorvonix.mapping.navigation.MappingNavAction
import com.dorvonix.mapping.tips.pages.MappingTips
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.ui.components.buttons.DorvonixButtonPrimary
import com.dorvonix.ui.components.toolbar.DorvonixToolbar
import com.dorvonix.ui.components.utils.Spacer24

@Composable
fun MappingTipsScreen(
    model: MappingTipsViewModel = hiltViewModel(),
    navigateBack: () -> Unit,
    navigateToScanner: () -> Unit
) {
    val state = model.pages.collectAsState()

    // Starting at null means the first composition never navigates; the effect below is keyed on
    // this value, so it re-runs only when the action changes, and two equal actions in a row
    // trigger one call.
    val navigationAction = model.navigationAction.collectAsState(initial = null)
    LaunchedEffect(navigationAction.value) {
        if (navigationAction.value == MappingNavAction.GoToScanner) {
            navigateToScanner()
        }
    }

    val page = state.value

    // While the page is null not even the toolbar is drawn, so the back action is unavailable
    // until the first page arrives.
    if (page != null) {
        MappingTipsScreen(
            page = page,
            onSelect = { model.onSelectScreen() },
            onBack = navigateBack
        )
    }
}

/**
 * Builds the same three tips, in the same order, as MappingTipsUiMapper; only the preview uses it.
 */
@Composable
internal fun getMappingTips(): List<MappingTipItem> {
    return listOf(
        MappingTipItem.AvoidReflections,
        MappingTipItem.AvoidVibrations,
        MappingTipItem.CheckLightConditions
    )
}

@Composable
internal fun MappingTipsScreen(
    page: MappingTipPage,
    onSelect: () -> Unit,
    onBack: () -> Unit
) {
    Scaffold(
        topBar = {
            DorvonixToolbar(
                stringResource(com.dorvonix.R.string.prodConfig_calibrationTips_header),
                onBack
            )
        },
        containerColor = DSColor.backgroundPrimary
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(start = 28.dp, top = 60.dp, end = 28.dp, bottom = 36.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Any other page variant shows only the spacer and the button.
            if (page is MappingTipPage.MappingTips) {
                MappingTips(page.tips)
            }
            Spacer24()

            DorvonixButtonPrimary(
                text = stringResource(com.dorvonix.mappingflow.R.string.mapping_tip_tips_completed),
                modifier = Modifier.fillMaxWidth(),
                onClick = onSelect
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
        MappingTipsScreen(
            page = MappingTipPage.MappingTips(getMappingTips()),
            onSelect = {},
            onBack = {}
        )
    }
}
